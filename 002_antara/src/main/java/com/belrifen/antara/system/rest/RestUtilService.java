/*
 * Offers POST and GET helpers that exchange JSON through a GsonRestTemplate. Every call goes
 * through defaultTemplate, so each request gets a freshly configured template and Gson instance
 * with the same exclusion strategy and LocalDate handling. No state is kept between calls.
 */
package com.belrifen.antara.system.rest;

import com.google.gson.GsonBuilder;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.RestService;

import org.joda.time.LocalDate;
import org.springframework.http.ResponseEntity;

@AntaraService
public class RestUtilService implements RestService {

    @Override
    public <E> E postForObject(String url, Object objeto, Class<E> clazz) {

        return defaultTemplate().postForObject(url, objeto, clazz);

    }

    @Override
    public <E> E getForObject(String url, Class<E> clazz) {
        return defaultTemplate().getForObject(url, clazz);
    }

    @Override
    public void postForObject(String url, Object objeto) {

        // The reply is typed as Void, so no response body is converted into an object; only the
        // request matters here.
        ResponseEntity<Void> response = defaultTemplate().postForEntity(url, objeto, Void.class);

        response.getBody();

    }

    private GsonRestTemplate defaultTemplate() {

        GsonBuilder builder = new GsonBuilder();

        builder.setExclusionStrategies(new GsonExclusionStrategy());
        // A type hierarchy adapter also covers subclasses of LocalDate, not just the exact class.
        builder.registerTypeHierarchyAdapter(LocalDate.class, new LocalDateJsonSerializer());

        GsonRestTemplate template =
                new GsonRestTemplate();
        template.getGsonHttpConverter().setGson(builder.create());

        return template;

    }

}
