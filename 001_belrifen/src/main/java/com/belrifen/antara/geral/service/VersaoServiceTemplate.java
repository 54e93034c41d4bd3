package com.belrifen.antara.geral.service;

import com.belrifen.antara.geral.dao.VersaoDAO;
import com.belrifen.antara.geral.domain.Versao;
import com.belrifen.antara.geral.domain.Versionavel;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Implementação básica das regras de negócio para gerenciar versões de objetos.
 * 
 * O controle de versões se baseia num esquema de amarração de novas versões gravadas no banco de dados à 
 * uma determinada data e hora de inclusão. A partir de então, é possível rastrear états anteriores de 
 * objetos para datas específicas. 
 * 
 * 
 * @param <VERSIONAVEL> A interface do objeto que será versionado.
 * @param <VERSAO> A implementação concreta das versões para o objeto
 */
public abstract class VersaoServiceTemplate<VERSIONAVEL extends Versionavel, VERSAO extends Versao<VERSIONAVEL>>
{
	/**
	 * Records a new version only when the object is versioned and differs from the version in
	 * force at a_dtHrAtual, or when no version exists yet. Versions are tied to the date and time
	 * they take effect.
	 */
	public void updateVersao(VERSIONAVEL a_versionavel, LocalDateTime a_dtHrAtual)
	{
		if ( !controlarVersoes(a_versionavel) )
		{
			return;
		}

		VERSAO l_versaoAtual = getVersaoEmVigorNaDataHora(a_versionavel, a_dtHrAtual);

		// Verifica se o estado atual do objeto é diferente da versão mais atual do banco de dados. Neste caso deve salvar
		// a nova versão. Também atualiza caso não haja uma versão existente.
		//
		// Caso não haja uma versão existente para o objeto (ou seja, o objeto acabou de ser criado) é criada uma versão
		// inicial (resultante de gerarPrimeiraVersao) antes da gravação da nova versão do objeto atual.
		boolean l_novaVersaoPossuiDataAtual = true; // indica se a nova versão possui uma data de vigência atual ou inicial.

		// Short-circuit order matters: isDifferent is only called when a current version exists,
		// so it never runs on null.
		if ( l_versaoAtual == null || 				// Não existe versão atual ou
			l_versaoAtual.isDifferent(a_versionavel))	// Havendo versão atual que seja diferente
		{

			if ( l_versaoAtual == null )
			{
				/*
				 * Caso ainda não exista a versão inicial ela é criada.
				 */
				VERSAO primeiraVersao = gerarPrimeiraVersao(a_versionavel);

				if (primeiraVersao != null)
				{
					// The initial version is stamped with epoch zero, so it is in force for any
					// date before the first real version.
					primeiraVersao.setDtHrVersao(new LocalDateTime(0));
					saveVersao(primeiraVersao);
				}
				else
				{
					// Without an initial version, the new version itself gets epoch zero, so
					// lookups for any earlier date still find it.
					l_novaVersaoPossuiDataAtual = false; // Sem versão inicial, a nova versão deve ser salva com uma data de vigência distante (antiga).
				}
			}

			// Cria e grava a nova versão do objeto. A data e hora indica como ela estará vigente no tempo até que uma nova versão
			// substitua-a.
			VERSAO l_novaVersao = createVersaoInstance(a_versionavel);

			// Example: with an initial version saved and a_dtHrAtual of noon, the base covers
			// everything before noon and the new version everything from noon on.
			l_novaVersao.setDtHrVersao(l_novaVersaoPossuiDataAtual ? a_dtHrAtual : new LocalDateTime(0));

			saveVersao(l_novaVersao);
		}
	}

	/**
	 * Gera a versão inicial para o objeto a ser versionado.
	 * 
	 * Este procedimento precede a gravação da primeira versão. Ele provê uma versão base que será utilizada ao se verificar
	 * se houve alteração no objeto, sendo gravado como base indicativa de estado inicial anterior ao da primeira versão real do
	 * objeto atual.
	 * 
	 * @param a_versionavel Objeto versionável atual.
	 * @return Versão do objeto referente ao seu estado inicial.
	 */
	protected abstract VERSAO gerarPrimeiraVersao(VERSIONAVEL a_versionavel);
	
	
	/**
	 * Removes every version stored for the object through the DAO.
	 */
	public void deleteVersoes(VERSIONAVEL a_versionavel)
	{
		getVersaoDAO().deleteVersoes(a_versionavel);
	}


	/**
	 * Takes "now" from the local clock at the moment of the call.
	 */
	public VERSAO getVersaoAtual(VERSIONAVEL a_object)
	{
		return getVersaoEmVigorNaDataHora(a_object, new LocalDateTime());
	}

	public VERSAO getVersaoEmVigorNaData(VERSIONAVEL a_object, LocalDate a_data)
	{
		// Uses 23:59:59 so that versions saved at any time that day count as in force on that
		// date. Versions saved later within the last second of the day are missed.
		LocalDateTime l_dataHora = a_data.toLocalDateTime(new LocalTime(23, 59, 59));

		return getVersaoEmVigorNaDataHora(a_object, l_dataHora);
	}

	/**
	 * Returns null for objects that are not versioned, the same result as when no version exists.
	 */
	public VERSAO getVersaoEmVigorNaDataHora(VERSIONAVEL a_versionavel, LocalDateTime a_dataHora)
	{
		if ( !controlarVersoes(a_versionavel) )
		{
			return null;
		}

		return getVersaoDAO().getVersaoEmVigorNaDataHora(a_versionavel, a_dataHora);
	}

	private void saveVersao(VERSAO a_versao)
	{
		getVersaoDAO().save(a_versao);
	}

	public List<VERSAO> getVersoes(VERSIONAVEL a_versionavel)
	{
		return getVersaoDAO().getVersoesFromVersionavel(a_versionavel);
	}

	protected abstract VersaoDAO<VERSAO, VERSIONAVEL> getVersaoDAO();

	protected abstract VERSAO createVersaoInstance(VERSIONAVEL a_versionavel);

	protected abstract Class<?> getVersionavelClass();

	protected abstract boolean controlarVersoes(VERSIONAVEL a_versionavel);
}
