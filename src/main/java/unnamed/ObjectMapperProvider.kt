package unnamed

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.KotlinModule

/**
 * Holds the app's one Jackson mapper: Kotlin and Joda modules, unknown properties ignored.
 */
object ObjectMapperProvider {

    private val mapper: ObjectMapper = ObjectMapper()
        .registerModule(KotlinModule.Builder().build())
        .registerModule(JodaModule())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @JvmStatic
    fun objectMapper(): ObjectMapper = mapper

    @JvmStatic
    fun getMapper(): ObjectMapper = mapper
}
