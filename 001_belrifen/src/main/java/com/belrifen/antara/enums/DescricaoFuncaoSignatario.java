/*
 * Maps signatory roles to three-digit string codes with fixed Portuguese labels written in the
 * source. No DefaultMessages lookup happens here, so the labels do not change with the locale.
 * descricaoFuncaoSignatario exposes every role as a Domain for selection lists, and there is no
 * method that turns a code back into a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

public enum DescricaoFuncaoSignatario implements EnumDomain {
	DIRETOR("203", "Diretor"),
	CONSELHEIRO_ADMINISTRACAO("204", "Conselheiro de Administracao"),
	ADMINISTRADOR("205", "Administrador"),
	ADMIN_GRUPO("206", "Administrador de Grupo"),
	ADMIN_SOCIEDADE_AFILIADA("207", "Administrador de Sociedade Afiliada"),
	ADMIN_JUD_PESSOA_FISICA("220", "Administrador Judicial - Pessoa Fisica"),
	ADMIN_JUD_PESSOA_JURIDICA_PROFISSIONAL_RESPONSAVEL("222", "Administrador Judicial  - Pessoa Juridica - Profissional Responsavel"),
	ADMIN_JUD_GESTOR("223", "Administrador Judicial/Gestor"),
	GESTOR_JUDICIAL("226", "Gestor Judicial"),
	PROCURADOR("309", "Procurador"),
	INVENTARIANTE("312", "Inventariante"),
	LIQUIDANTE("313", "Liquidante"),
	INTERVENTOR("315", "Interventor"),
	EMPRESARIO("801", "Empresario"),
	CONTADOR("900", "Contador"),
	CONTADOR_RESPONSAVEL("910", "Contador Responsável Pelo Termo de Verificação para Fins de Substituição da ECD"),
	AUDITOR("920", "Auditor Independente Responsável pelo Termo de Verificação para Fins de Substituição da ECD"),
	OUTROS("999", "Outros");

	private String value;
	private String meaning;

	DescricaoFuncaoSignatario(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Builds two arrays in declaration order: the eighteen constants and their toString labels. A
	 * new constant must be added to both lists at the same position in each, or it will be missing
	 * from the Domain or will sit beside another role's label.
	 */
	public static Domain descricaoFuncaoSignatario() {
		return new Domain( new DescricaoFuncaoSignatario[] {
				DIRETOR,
				CONSELHEIRO_ADMINISTRACAO,
				ADMINISTRADOR,
				ADMIN_GRUPO,
				ADMIN_SOCIEDADE_AFILIADA,
				ADMIN_JUD_PESSOA_FISICA,
				ADMIN_JUD_PESSOA_JURIDICA_PROFISSIONAL_RESPONSAVEL,
				ADMIN_JUD_GESTOR,
				GESTOR_JUDICIAL,
				PROCURADOR,
				INVENTARIANTE,
				LIQUIDANTE,
				INTERVENTOR,
				EMPRESARIO,
				CONTADOR,
				CONTADOR_RESPONSAVEL,
				AUDITOR,
				OUTROS
		}, new String[]{
				DIRETOR.toString(),
				CONSELHEIRO_ADMINISTRACAO.toString(),
				ADMINISTRADOR.toString(),
				ADMIN_GRUPO.toString(),
				ADMIN_SOCIEDADE_AFILIADA.toString(),
				ADMIN_JUD_PESSOA_FISICA.toString(),
				ADMIN_JUD_PESSOA_JURIDICA_PROFISSIONAL_RESPONSAVEL.toString(),
				ADMIN_JUD_GESTOR.toString(),
				GESTOR_JUDICIAL.toString(),
				PROCURADOR.toString(),
				INVENTARIANTE.toString(),
				LIQUIDANTE.toString(),
				INTERVENTOR.toString(),
				EMPRESARIO.toString(),
				CONTADOR.toString(),
				CONTADOR_RESPONSAVEL.toString(),
				AUDITOR.toString(),
				OUTROS.toString()
		});
	}

	public String getValue() {
		return value;
	}

	/**
	 * Returns the literal label, for example "Contador" for code "900".
	 */
	public String toString() {
		return meaning;
	}
}
