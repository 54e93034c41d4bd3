package com.belrifen.antara.system.template;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TemplateBean implements Comparable<TemplateBean>, Serializable {
	
	private TipoMailEnum tipoMailEnum;
	private Class<?> clazz;
	private Integer order;

	public TemplateBean() {
		
	}
	TemplateBean(TipoMailEnum tipoMailEnum, Class<?> clazz) {
		super();
		this.tipoMailEnum = tipoMailEnum;
		this.clazz = clazz;
		// The mail type value must parse as an integer, or this throws NumberFormatException; a
		// null type gives order 0.
		this.order = Integer.valueOf(tipoMailEnum == null ? "0" :tipoMailEnum.getValue());
	}
	
	
	/**
	 * Lists the translated descriptions of the annotated fields, in the order reflection returns
	 * them, which is not guaranteed to match the source order.
	 */
	public List<String> getFields() {
		List<String> list = new ArrayList<String>();

		// Percorremos apenas os campos declarados na própria classe (sem super classe)
		for (Field field : this.clazz.getDeclaredFields()) {
			// Verificamos se o campo está anotado com o nosso descritor @TemplateField
			if (field.isAnnotationPresent(TemplateField.class)) {
				// Adicionamos a descrição traduzida à lista
				list.add(DefaultMessages.get(field.getAnnotation(TemplateField.class)
						.descriptionKey()));
			}
		}
		return list;	
	}


	public String getDescription() {
		return tipoMailEnum.toString();
	}

	public TipoMailEnum getTipoMailEnum() {
		return tipoMailEnum;
	}
	
	
	@Override
	public int compareTo(TemplateBean o) {
		// Both orders must be non-null; the public no-arg constructor leaves order null, so
		// comparing such a bean throws.
		return this.getOrder().compareTo(o.getOrder());
	}
	
	Integer getOrder() {
		return order;
	}
	
	
	/**
	 * Reverse of getFields: maps a translated description back to the field name. Returns an empty
	 * string when nothing matches; with duplicate descriptions the first field found wins.
	 */
	public String getFieldName(String value) {
		for (Field field : this.clazz.getDeclaredFields()) {
			// Verificamos se o campo está anotado com o nosso descritor @TemplateField
			if (field.isAnnotationPresent(TemplateField.class)) {
				// Se a descrição bater retornamos o nome do campo
				if(DefaultMessages.get(field.getAnnotation(TemplateField.class).descriptionKey()).equals(value))
					return field.getName();
			}
		}
		
		return "";
	}
}
