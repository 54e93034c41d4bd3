/*
 * Tells the upload code how to name a CriticidadeOperacao file, and gives it no file date.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.util.UploadFileResolver;

import org.joda.time.LocalDate;

public class CriticidadeOperacaoUploadFileResolver implements UploadFileResolver<CriticidadeOperacao>{

	@Override
	public String resolveName(CriticidadeOperacao object) {
		// Uses the id as the file name, so the id must be set before this is called, or a
		// NullPointerException follows.
		return object.getId().toString();
	}

	@Override
	public LocalDate getDtFile(CriticidadeOperacao object) {
		return null;
	}
	
}
