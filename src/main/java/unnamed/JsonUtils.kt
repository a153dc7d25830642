package unnamed

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectReader

/**
 * JSON helpers over the mapper of ObjectMapperProvider. The app config is stored with the same
 * mapper it is read back with.
 */
object JsonUtils {

    @JvmStatic
    fun getObjectMapper(): ObjectMapper = ObjectMapperProvider.objectMapper()

    @JvmStatic
    fun getAppConfigStorageMapper(): ObjectMapper = ObjectMapperProvider.objectMapper()
}

fun getObjectMapper(): ObjectMapper = ObjectMapperProvider.objectMapper()

fun getObjectReader(type: Class<*>): ObjectReader = ObjectMapperProvider.objectMapper().readerFor(type)
