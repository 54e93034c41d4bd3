/*
 * Business operations for ContaCorrente: loading with associations initialized, example-based and
 * filtered searches, save and delete, and lookup of the linked ContaContabil from several source
 * objects. get, the one-argument queryByExample and pesquisaContaCorrente share
 * initializeContaCorrente to load the agency, its portador, the economic index, the ledger
 * account, company links and contacts. The two-argument queryByExample instead fetch-joins agency,
 * portador and index in its HQL. The buscaContaContabilContaCorrente overloads for cheques and
 * bank movements throw a business exception when no ledger account is linked.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ContaCorrenteSugestaoContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.ContaCorrenteContato;
import com.belrifen.antara.financeiro.domain.ContaCorrenteEmpresa;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.PesquisaContaCorrente;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class ContaCorrenteBO extends BOTemplate {
	
	public ContaCorrente get(Integer idContaCorrente) throws AntaraException {
		ContaCorrente contaCorrente = dao.load(ContaCorrente.class, idContaCorrente);
		initializeContaCorrente(contaCorrente);
		return contaCorrente;
	}
	
	public List<ContaCorrente> queryByExample(ContaCorrente example) throws AntaraException {
		List<ContaCorrente> result = dao.queryByExample(ContaCorrente.class, example);
		// Each result is initialized separately, so associations are loaded per account after the
		// query runs.
		for (ContaCorrente contaCorrente : result) {
			initializeContaCorrente(contaCorrente);
		}
		return result;
	}
	
	public List<ContaCorrente> queryByExample(ContaCorrente example, Portador portador) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer("");
		
		hql.append("select coco ");
		hql.append("from ContaCorrente as coco ");
		// Inner fetch joins drop accounts that have no agency or whose agency has no portador; the
		// index uses a left join, so accounts without one are kept.
		hql.append("inner join fetch coco.agencia as agen ");
		hql.append("inner join fetch agen.portador as port ");
		hql.append("left join fetch coco.indiceEconomico as inec ");
		
		// The example's conditions are built before the portador test, so anything createWhere
		// puts in parameters stays ahead of the portador value, matching placeholder order.
		hql.append(dao.createWhere(ContaCorrente.class, example, "coco", parameters));
		
		if (portador != null) {
			hql.append(" and port = ? ");
			parameters.add(portador);
		}
		
		hql.append(" order by coco.idContaCorrente ");
		
		List<ContaCorrente> result = dao.query(hql.toString(), parameters.toArray());
		
		return result;
	}

	public void save(ContaCorrente contaCorrente) throws AntaraException {
		dao.save(contaCorrente);
	}
	
	public void delete(ContaCorrente contaCorrente) throws AntaraException {
		dao.delete(contaCorrente);
	}
	
	/**
	 * The agency must be non-null, since its portador is read directly. Null company-link or
	 * contact collections are skipped; for company links only the linked empresa is loaded, while
	 * each contact is initialized whole.
	 */
	private void initializeContaCorrente(ContaCorrente contaCorrente) throws PersistenceMechanismException {
		dao.initialize(contaCorrente.getAgencia());
		dao.initialize(contaCorrente.getAgencia().getPortador());
		dao.initialize(contaCorrente.getIndiceEconomico());
		dao.initialize(contaCorrente.getContaContabil());
		
		if (contaCorrente.getVinculosEmpresas() != null) {
			for (ContaCorrenteEmpresa empresa : contaCorrente.getVinculosEmpresas()) {
				dao.initialize(empresa.getEmpresa());
			}
		}
		
		if (contaCorrente.getContatos() != null) {
			for (ContaCorrenteContato contato : contaCorrente.getContatos()) {
				dao.initialize(contato);
			}
		}
	}
	
	public List<ContaCorrente> pesquisaContaCorrente(PesquisaContaCorrente bean) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select coco ");
		hql.append("from ContaCorrente as coco ");
		hql.append("left join fetch coco.agencia as agen ");
		hql.append("left join fetch agen.portador as port ");
		hql.append("left join coco.vinculosEmpresas as viem ");
		hql.append("left join viem.empresa as empr ");
		// The condition on empr.cdEmpresa means only accounts linked to the logged company pass,
		// despite the left joins. "coco.dmSituacao = 'A'" then limits results to situation 'A'.
		hql.append("where empr.cdEmpresa = ? ");
		parameters.add(bean.getCdEmpresaLogada());
		hql.append(" and coco.dmSituacao = 'A' ");

		if (bean.getPortador() != null) {
			hql.append(" and port.cdPortador = ? ");
			parameters.add(bean.getPortador().getCdPortador());
		}

		if (bean.getAgencia() != null) {
			hql.append(" and agen.idAgencia = ? ");
			parameters.add(bean.getAgencia().getIdAgencia());
		}
		
		// The number is passed to like as given, so any wildcard must come from the caller; null
		// or an empty string skips this condition.
		if (bean.getNrContaCorrente() != null && !"".equals(bean.getNrContaCorrente())) {
			hql.append(" and coco.nrContaCorrente like ? ");
			parameters.add(bean.getNrContaCorrente());
		}

		hql.append(" order by port.cdPortador, agen.cdAgencia, coco.nrContaCorrente ");

		List<ContaCorrente> list = dao.query(hql.toString(), parameters.toArray());
		for (ContaCorrente coco : list) {
			initializeContaCorrente(coco);
		}
		
		return list;
	}
	
	public ContaCorrente getContaCorrenteSugestaoContabil(Integer idContaCorrente) throws AntaraException {
		StringBuffer hql = new StringBuffer("");
		
		hql.append("select coco ");
		hql.append("from ContaCorrente as coco ");
		hql.append("where coco.idContaCorrente = ? ");
		// The account is loaded by id through dao.load.
		ContaCorrente result = dao.load(ContaCorrente.class, idContaCorrente);
		
		dao.initialize(result.getContasSugestoesContabeis());
		
		dao.initialize(result.getAgencia().getPortador());
		// Returns right after loading the suggestions and portador when CollectionsUtil.isNotEmpty
		// reports no suggestions.
		if(!CollectionsUtil.isNotEmpty(result.getContasSugestoesContabeis()))
			return result;
				
		// Each suggestion's SugestaoContabil is initialized so the ledger suggestions can be read
		// from the returned account.
		for (ContaCorrenteSugestaoContabil obj : result.getContasSugestoesContabeis()) {
			dao.initialize(obj.getSugestaoContabil());
		}
		
		return result;
	}
	
	/**
	 * MovimentoFornecedor and MovimentoCliente delegate through their MovimentoBancario, so a
	 * missing link there also throws. Null or any other type matches no instanceof test and
	 * returns null.
	 */
	public ContaContabil buscaContaContabilContaCorrente(Object beanGerador) throws AntaraException {
		if(beanGerador instanceof MovimentoFornecedor)
			return buscaContaContabilContaCorrente(((MovimentoFornecedor) beanGerador).getMovimentoBancario());
		if(beanGerador instanceof MovimentoCliente)
			return buscaContaContabilContaCorrente(((MovimentoCliente) beanGerador).getMovimentoBancario());
		if(beanGerador instanceof MovimentoBancario)
			return buscaContaContabilContaCorrente((MovimentoBancario) beanGerador);
		if(beanGerador instanceof ChequeEmitido)
			return buscaContaContabilContaCorrente((ChequeEmitido) beanGerador);
		
		return null;
	}
	
	/**
	 * Returns the ledger account held by the cheque's account without reloading it. A missing
	 * cheque, account or link throws with key FALTA_VINCULO_CONTA_CORRENTE_X_COM_CONTA_CONTABIL.
	 */
	public ContaContabil buscaContaContabilContaCorrente(ChequeEmitido chequeEmitido) throws AntaraException {
		if(chequeEmitido != null
				&& chequeEmitido.getContaCorrente() != null
				&& chequeEmitido.getContaCorrente().getContaContabil() != null)
			return chequeEmitido.getContaCorrente().getContaContabil();
		
		I18nMessage message = I18nMessage
				.create()
				.concatI18n("FALTA_VINCULO_CONTA_CORRENTE_X_COM_CONTA_CONTABIL")
				.end();
		throw new BusinessRuntimeInternationalizedException(message);
	}
	
	public ContaContabil buscaContaContabilContaCorrente(MovimentoBancario movimentoBancario) throws AntaraException {
		if(movimentoBancario != null
				&& movimentoBancario.getContaCorrente() != null
				&& movimentoBancario.getContaCorrente().getContaContabil() != null) {
			ContaContabil contaContabil = movimentoBancario.getContaCorrente().getContaContabil();
			// Unlike the cheque overload, this one reloads the ledger account by its id, so the
			// instance returned comes from dao.load rather than from the association.
			contaContabil = dao.load(ContaContabil.class, contaContabil.getIdContaContabil());
			
			return contaContabil;
		}
		
		I18nMessage message = I18nMessage
				.create()
				.concatI18n("FALTA_VINCULO_CONTA_CORRENTE_X_COM_CONTA_CONTABIL")
				.end();
		throw new BusinessRuntimeInternationalizedException(message);
		
	}
}
