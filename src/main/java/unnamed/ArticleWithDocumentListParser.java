/*
 * Converts a successful response's string body into a list of Article in the same way as
 * ArticleListParser. The text is encoded as UTF-8, streamed into the Jackson mapper from
 * ObjectMapperProvider and read as a List of Article. PrenlyRepository.requestArticleWithDocument
 * passes the shared instance to executeRequest.
 */
package unnamed;

import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Article;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ArticleWithDocumentListParser extends Lambda<List<Article>> implements Function1<ApiResponse<String>, List<Article>> {
    public static final ArticleWithDocumentListParser instance = new ArticleWithDocumentListParser();

    public ArticleWithDocumentListParser() {
        super(1);
    }

    @Override
    @Nullable
    public final List<Article> invoke(@NotNull ApiResponse<String> successResponse) {
        String data = successResponse.data;
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        try {
            // The body must be a JSON array. An IOException from parsing or mapping is rethrown
            // unchecked, so executeRequest catches it and reports a failed result.
            return (List<Article>) ObjectMapperProvider.getMapper()
                    .readValue(stream, TypeFactory.defaultInstance().constructCollectionType(List.class, Article.class));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
