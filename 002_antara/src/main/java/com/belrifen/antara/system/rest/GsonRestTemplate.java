package com.belrifen.antara.system.rest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * A RestTemplate that reads and writes JSON bodies with Gson; the Gson it uses is set on
 * getGsonHttpConverter().
 */
public class GsonRestTemplate extends RestTemplate {

	private final GsonHttpMessageConverter gsonHttpConverter = new GsonHttpMessageConverter();

	public GsonRestTemplate() {
		// These two replace the default converters, so only String and Gson-mapped bodies can be
		// read or written.
		List<HttpMessageConverter<?>> converters = new ArrayList<HttpMessageConverter<?>>();
		// Comes first so String bodies go as plain text rather than being JSON-quoted by Gson.
		converters.add(new StringHttpMessageConverter());
		converters.add(gsonHttpConverter);
		setMessageConverters(converters);
	}

	public GsonHttpMessageConverter getGsonHttpConverter() {
		return gsonHttpConverter;
	}
}
