/*
 * Links and unlinks an EspecieNotaFiscal and a NaturezaOperacao through
 * EspecieNotaFiscalNaturezaOperacao join entities, and offers two read methods that pass straight
 * to the DAO. Linking validates both sides, builds the join, attaches it to the parent's in-memory
 * collection and saves it. Unlinking deletes the join in the database, removes it from the
 * parent's local list, saves the parent, then reloads and initializes the parent. All persistence
 * goes through the single injected DAO.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.materiais.recebimento.dao.EspecieNotaFiscalNaturezaOperacaoDAO;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscalNaturezaOperacao;
import com.belrifen.antara.materiais.recebimento.lookup.EspecieNotaFiscalNaturezaOperacaoVincularInitializer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EspecieNotaFiscalNaturezaOperacaoService{
	
	@Resource
	private EspecieNotaFiscalNaturezaOperacaoDAO especieNotaFiscalNaturezaOperacaoDAO;
	
	/**
	 * Returns the same EspecieNotaFiscal instance it received, now holding the new join in its
	 * collection. The join is saved only when validation passes, and validation throws instead of
	 * returning false.
	 */
	public EspecieNotaFiscal vincularEspecieNotaFiscalNaturezaOperacao(EspecieNotaFiscal especieNotaFiscal,
			NaturezaOperacao naturezaOperacao, String usuarioStamp) throws AntaraException {
		if(validateEspecieNotaFiscalNaturezaOperacao(especieNotaFiscal, naturezaOperacao)){
			EspecieNotaFiscalNaturezaOperacao especieNotaFiscalNaturezaOperacao = new EspecieNotaFiscalNaturezaOperacao();
			especieNotaFiscalNaturezaOperacao.setNaturezaOperacao(naturezaOperacao);
			especieNotaFiscalNaturezaOperacao.setEspecieNotaFiscal(especieNotaFiscal);
			// Adding to the parent's collection keeps the caller's object in step with the
			// database without a reload.
			especieNotaFiscal.addEspecieNotaFiscalNaturezaOperacao(especieNotaFiscalNaturezaOperacao);
			especieNotaFiscalNaturezaOperacao.setUsuarioStamp(usuarioStamp);
			especieNotaFiscalNaturezaOperacaoDAO.saveEspecieNotaFiscalNaturezaOperacao(especieNotaFiscalNaturezaOperacao);
		}
		return especieNotaFiscal;
	}
	
	/**
	 * Checks the species first, then the nature, so when both are null the message names the
	 * species field. It returns true or throws, and never returns false.
	 */
	private Boolean validateEspecieNotaFiscalNaturezaOperacao(EspecieNotaFiscal especieNotaFiscal,
			NaturezaOperacao naturezaOperacao) throws BusinessRuleException{
		if(especieNotaFiscal == null)
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO")+": "+DefaultMessages.get("ESPECIE_NOTA_FISCAL"));
		if(naturezaOperacao == null)
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO")+": "+DefaultMessages.get("NATUREZA_OPERACAO"));
		return new Boolean(true);
	}

	/**
	 * Returns a freshly reloaded and initialized instance, not the argument, so callers must use
	 * the returned reference. The join's id is read from the in-memory parent so the matching
	 * entries can be found in the local list after the database delete.
	 */
	public EspecieNotaFiscal desvincularEspecieNotaFiscalNaturezaOperacao(EspecieNotaFiscal especieNotaFiscal,
			NaturezaOperacao naturezaOperacao, String usuarioStamp) throws AntaraException {
		EspecieNotaFiscalNaturezaOperacao especieNotaFiscalNaturezaOperacaoADeletar = 
			especieNotaFiscal.getEspecieNotaFiscalNaturezaOperacao(naturezaOperacao);
		// Realiza a deleção
		especieNotaFiscalNaturezaOperacaoDAO.deleteEspecieNotaFiscal(especieNotaFiscal, naturezaOperacao);
		// Retira o objeto da lista para corrigir a lista local
		List<EspecieNotaFiscalNaturezaOperacao> especieNotaFiscalNaturezaOperacaoList = especieNotaFiscal.getEspeciesNotasFiscaisNaturezasOperacoes();
		// An explicit Iterator is used because removing inside a for-each loop would raise
		// ConcurrentModificationException. Every entry whose id equals the deleted join's id is
		// removed, not just the first.
		Iterator<EspecieNotaFiscalNaturezaOperacao> iterator = especieNotaFiscalNaturezaOperacaoList.iterator();
		while(iterator.hasNext()){
			EspecieNotaFiscalNaturezaOperacao especieNotaFiscalNaturezaOperacao = iterator.next();
			if(especieNotaFiscalNaturezaOperacao.getIdEspecieNotaFiscalNaturezaOperacao().equals(especieNotaFiscalNaturezaOperacaoADeletar.getIdEspecieNotaFiscalNaturezaOperacao())){
				iterator.remove();
			}
		}
		// Saves the parent after the local list has been trimmed, so the saved collection no
		// longer holds the deleted join.
		especieNotaFiscalNaturezaOperacaoDAO.saveEspecieNotaFiscal(especieNotaFiscal);
		// Realiza o Reload da Entidade 
		
		especieNotaFiscal = especieNotaFiscalNaturezaOperacaoDAO.getEspecieNotaFiscal(especieNotaFiscal.getCdEspecieNotaFiscal());
		// The initializer runs on the reloaded entity, and its result replaces the reference that
		// is returned.
		EspecieNotaFiscalNaturezaOperacaoVincularInitializer initializer = new EspecieNotaFiscalNaturezaOperacaoVincularInitializer();
		especieNotaFiscal = initializer.initialize(especieNotaFiscal);
		return especieNotaFiscal;
	}

	/**
	 * Passes the example straight to the DAO and returns the NaturezaOperacao list it produces.
	 */
	public List<NaturezaOperacao> queryByExampleEspecieNotaFiscalNaturezaOperacao(
			NaturezaOperacao example) throws AntaraException {
		return especieNotaFiscalNaturezaOperacaoDAO
				.queryByExampleEspecieNotaFiscalNaturezaOperacao(example);
	}

	/**
	 * Loads the EspecieNotaFiscal by its code through the DAO, with no checks of its own.
	 */
	public EspecieNotaFiscal getEspecieNotaFiscalNaturezaOperacao(
			Integer cdEspecieNotaFiscal) throws AntaraException {
		return especieNotaFiscalNaturezaOperacaoDAO.getEspecieNotaFiscalNaturezaOperacao(cdEspecieNotaFiscal);
	}
	
}
