/*
 * Converts the templates in an API response into TemplateInfo models tied to a given title id,
 * turning each template's id into its string form.
 */
package se.synenia.media.reader.api.rest.converters;

import java.util.List;

import se.synenia.domain.model.TemplateInfo;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.prenlyapi.api.model.TemplateInfoTO;
import se.synenia.prenlyapi.api.model.TemplateResponseTO;

public class TemplateConverter {

    public static List<TemplateInfo> convertTemplateResponse(TemplateResponseTO to, int titleId) {
        // The response must be non-null; titleId is captured by the lambda, so every template gets
        // the same one.
        return ArrayUtils.convert(to.getTemplates(), templateInfo -> convertTemplateTo(templateInfo, titleId));
    }

    public static TemplateInfo convertTemplateTo(TemplateInfoTO to, int titleId) {
        if (to == null) {
            return null;
        }

        return new TemplateInfo(String.valueOf(to.getId()),
                to.getName(),
                to.getChecksum(),
                to.getLastModified(),
                titleId);
    }
}
