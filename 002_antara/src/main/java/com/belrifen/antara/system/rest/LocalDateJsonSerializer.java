/*
 * Adapts joda LocalDate for Gson in both directions, using the same ISO text each way.
 */
package com.belrifen.antara.system.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.LocalDate;

/**
 * Writes and reads joda LocalDate as its ISO text ("2024-01-31").
 */
public class LocalDateJsonSerializer implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

	@Override
	public JsonElement serialize(LocalDate date, Type type, JsonSerializationContext context) {
		// The date must not be null, because toString is called on it.
		return new JsonPrimitive(date.toString());
	}

	@Override
	public LocalDate deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		String text = json.getAsString();
		try {
			// Text longer than ten characters is cut to its first ten, so a timestamp of the form
			// yyyy-MM-ddTHH:mm:ss reads as its date part; empty text gives null.
			return text == null || text.isEmpty() ? null : LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
		} catch (IllegalArgumentException e) {
			// Any text that LocalDate cannot parse surfaces as a JsonParseException that carries
			// the text.
			throw new JsonParseException("Invalid date: " + text, e);
		}
	}
}
