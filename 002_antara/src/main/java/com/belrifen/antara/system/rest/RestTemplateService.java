/*
 * Sends an EscrituracaoDigitalFilter as a JSON POST body to the URL that the filter itself
 * carries, and converts the reply into the requested class. Each call builds a new Gson-backed
 * template with the shared exclusion strategy and LocalDate serializer.
 */
package com.belrifen.antara.system.rest;

import com.google.gson.GsonBuilder;
import com.belrifen.antara.contabil.contabilidade.domain.EscrituracaoDigitalFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.RestEDService;

import org.joda.time.LocalDate;

@AntaraService
public class RestTemplateService implements RestEDService {


    @Override
    public <T> T getForObject(EscrituracaoDigitalFilter parametros, Class<T> returnClazz) {

        GsonBuilder builder = new GsonBuilder();

        builder.setExclusionStrategies(new GsonExclusionStrategy());
        builder.registerTypeHierarchyAdapter(LocalDate.class, new LocalDateJsonSerializer());

        GsonRestTemplate template =
                new GsonRestTemplate();
        template.getGsonHttpConverter().setGson(builder.create());

        // Despite the method name, this is a POST. The filter supplies both the target address and
        // the request body.
        return template.postForObject(parametros.getCaminhoEdServer(), parametros, returnClazz);

    }

}
