/*
 * Generates a collection remittance (RemessaCobranca) for a list of receivable installments and
 * records what it changes. gerarRemessaTitulos checks the summed balances against the remittance
 * value and fills in defaults. It then builds one RemessaTituloReceber per installment, writes a
 * history entry for each, moves each installment to the account's portador and send event, and
 * saves everything. A remittance that already has an id first loses its earlier rows. The fields
 * indice and parametroCobrancaEscritural are set during gerarRemessaTitulos and read by the
 * helpers it calls afterwards, so those helpers rely on that call having run first.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.enums.SituacaoRemessa;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.HistoricoTituloDao;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.CobrancaEscrituralBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaTituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.PortadorBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class RemessaTituloReceberService {
	@Resource private DaoManager dao;
	@Resource private PortadorBO portadorBO;
	@Resource private CobrancaEscrituralBO cobrancaEscrituralBO;	
	@Resource private RemessaTituloReceberBO remessaTituloReceberBO;
	@Resource(name="historicoTituloDaoImpl")
	protected HistoricoTituloDao historicoTituloDao;	

	/**
	 * Both fields hold per-call state: gerarRemessaTitulos assigns them, and
	 * validaValorRemessaCobranca, atualizaNrTituloBanco, setaValoresPadroesRemessaCobranca and
	 * atualizaParametroCobrancaEscritural read whatever was assigned most recently.
	 */
	private IndiceEconomico indice;
	private ParametroCobrancaEscritural parametroCobrancaEscritural;
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public List<RemessaTituloReceber> gerarRemessaTitulos(List<TituloParcelaReceber> listaTitulos, RemessaCobranca remessaCobranca, IndiceEconomico indiceEmpresa) throws AntaraException{
		indice = indiceEmpresa;
		// A non-null id means the remittance was stored before, so its earlier rows are deleted
		// before new ones are built; a new remittance skips this.
		if (remessaCobranca.getIdRemessaCobranca() != null) {
			this.buscaExcluiRemessasTitulosCriadasAnteriormente(remessaCobranca);				
		}
		// Loaded here because the numbering steps below read this field.
		parametroCobrancaEscritural = cobrancaEscrituralBO.getParametroCobrancaEscritural(remessaCobranca.getContaCorrente());
		this.validaValorRemessaCobranca(listaTitulos, remessaCobranca); 
		setaValoresPadroesRemessaCobranca(remessaCobranca);
		List<RemessaTituloReceber> listaRemessasTitulos = criaListaTitulosRemessas(listaTitulos, remessaCobranca);				
		// Histories are written before updateTitulosParcelasReceber changes the installments, so
		// each one captures the previous conta fluxo, event and portador.
		criaHistoricosTitulos(listaRemessasTitulos);
		updateTitulosParcelasReceber(listaRemessasTitulos);	
		salvaRemessa(listaRemessasTitulos, remessaCobranca);
		return listaRemessasTitulos;
	}	

	private void criaHistoricosTitulos(
			List<RemessaTituloReceber> listaRemessasTitulos) {
		for (RemessaTituloReceber remessa : listaRemessasTitulos) {
			TituloParcelaReceber parcela = remessa.getTituloParcelaReceber();	
			HistoricoTitulo historicoTitulo = new HistoricoTitulo();
			historicoTitulo.setTituloParcelaReceber(parcela);
			historicoTitulo.setDmTipoTitulo(TipoTituloEnum.RECEBER);
			historicoTitulo.setContaFluxo(parcela.getContaFluxo());
			historicoTitulo.setEventoFinanceiro(parcela.getMovimentoAbertura().getEventoFinanceiro());
			historicoTitulo.setDtHistoricoTitulo(new LocalDate());
			historicoTitulo.setPortador(parcela.getPortador());		
			historicoTitulo.setUsuarioStamp(remessa.getUsuarioStamp());
			historicoTitulo.setObsHistoricoTitulo("Remessa Titulos a Receber - 1036");
			historicoTituloDao.saveHistoricoTitulo(historicoTitulo);		
		}
	}

	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public List<RemessaTituloReceber> regerarRemessaDesvinculandoParcelas(List<TituloParcelaReceber> listaTitulos, RemessaCobranca remessaCobranca, Double vlRemessa) throws AntaraException{
		buscaExcluiRemessasTitulosCriadasAnteriormente(remessaCobranca);			
		remessaCobranca.setVlRemessa(vlRemessa);
		dao.save(remessaCobranca);		
		// Flushing writes the remittance before the rows that refer to it are saved.
		dao.flush();
		List<RemessaTituloReceber> listaRemessasTitulos = criaListaTitulosRemessas(listaTitulos, remessaCobranca);				
		for (RemessaTituloReceber remessaTitulo : listaRemessasTitulos) {
			dao.save(remessaTitulo);
		}
		return listaRemessasTitulos;
	}

	/**
	 * Each installment takes the portador of the account's agency, reloaded through portadorBO by
	 * its code; its conta fluxo and opening movement change only when the remittance has a send
	 * event.
	 */
	private void updateTitulosParcelasReceber(List<RemessaTituloReceber> listaRemessasTitulos) {
		for (RemessaTituloReceber remessaTituloReceber : listaRemessasTitulos) {
			TituloParcelaReceber parcela = remessaTituloReceber.getTituloParcelaReceber();	
			RemessaCobranca remessaCobranca = remessaTituloReceber.getRemessaCobranca();
			EventoFinanceiro eventoFinanceiroEnvio = remessaCobranca.getEventoFinanceiroEnvio();
			parcela.setPortador(portadorBO.get(remessaCobranca.getContaCorrente().getAgencia().getPortador().getCdPortador()));	
			if (eventoFinanceiroEnvio != null) {
				parcela.setContaFluxo(eventoFinanceiroEnvio.getContaFluxoDestino());	
				parcela.getMovimentoAbertura().setEventoFinanceiro(eventoFinanceiroEnvio);		
				parcela.getMovimentoAbertura().setContaFluxo(eventoFinanceiroEnvio.getContaFluxoDestino());	
			}
			if (parametroCobrancaEscritural.getNrTituloBanco() != null && parametroCobrancaEscritural.getNrTituloBancoMax() != null) {
				atualizaNrTituloBanco(parcela);	
			}
			dao.save(parcela);					
		}

	}
	/**
	 * Takes the next number from the shared parameters and saves the advanced counter, so
	 * successive installments in the loop get consecutive values. Example: current 41 with max 50
	 * assigns 42 and stores 42; with current 50 the next value 51 exceeds the max and a
	 * BusinessRuleException is thrown.
	 */
	private void atualizaNrTituloBanco(TituloParcelaReceber tituloParcelaReceber) {
		Integer nrTitulo = parametroCobrancaEscritural.getNrTituloBanco() + 1;
		if (nrTitulo <= parametroCobrancaEscritural.getNrTituloBancoMax().intValue()) {
			tituloParcelaReceber.setNrTituloBanco(nrTitulo.toString());		
			parametroCobrancaEscritural.setNrTituloBanco(nrTitulo);
			dao.save(parametroCobrancaEscritural);					
		} else {
			throw new BusinessRuleException("Numeracao do titulo no banco excedida! ");
		}
	}

	private void setaValoresPadroesRemessaCobranca(RemessaCobranca remessaCobranca) {
		// A number already on the remittance is kept; otherwise it gets the parameters' counter
		// plus one, e.g. counter 7 gives 8, and salvaRemessa advances the counter later.
		if (remessaCobranca.getNrRemessa() == null) {
			remessaCobranca.setNrRemessa(parametroCobrancaEscritural.getNrRemessa() + 1);						
		}
		remessaCobranca.setDmSituacao(SituacaoRemessa.GERADA);
		remessaCobranca.setTxEspecieTitulo("02");
	}

	/**
	 * Sums each installment's balance for the stored indice, passing 2 as the last argument of
	 * DecimalUtil.somar, and then requires an exact Double.equals match. Example: balances 100.10
	 * and 50.05 must meet a vlRemessa of 150.15; a null vlRemessa always throws.
	 */
	public void validaValorRemessaCobranca(List<TituloParcelaReceber> listaTitulos, RemessaCobranca remessaCobranca) throws BusinessRuleException {
		Double vlTotalRemessa = 0d;
		for (TituloParcelaReceber tituloParcelaReceber : listaTitulos) {
			vlTotalRemessa = DecimalUtil.somar(vlTotalRemessa, tituloParcelaReceber.getSaldoTitulo(indice), 2);
		}
		if (vlTotalRemessa.equals(remessaCobranca.getVlRemessa()) == false ) {
			throw new BusinessRuleException("Valor da remessa nao confere com a soma dos valores dos titulos a receber");
		}
	}

	private void buscaExcluiRemessasTitulosCriadasAnteriormente(RemessaCobranca remessaCobranca) throws AntaraException{
		List<RemessaTituloReceber> listaRemessasTitulosCriadosAnteriormente = remessaTituloReceberBO.buscaTitulosRemessasJaCriados(remessaCobranca);			
		//Exclui se foi reexportado
		for (RemessaTituloReceber remessaTitulo : listaRemessasTitulosCriadosAnteriormente) {
			dao.delete(remessaTitulo);
		}
	}	

	/**
	 * Cancels rather than deletes: only the situation changes to CANCELADA, and the remittance's
	 * rows are not touched here.
	 */
	public void excluirRemessaTitulo(RemessaCobranca remessaCobranca) throws AntaraException {
		remessaCobranca.setDmSituacao(SituacaoRemessa.CANCELADA);
		dao.save(remessaCobranca);
	}

	/**
	 * Builds unsaved rows, one per installment in list order, each carrying the remittance's user
	 * stamp; an empty input gives an empty list.
	 */
	private List<RemessaTituloReceber> criaListaTitulosRemessas(List<TituloParcelaReceber> listaTitulos, RemessaCobranca remessaCobranca) {
		List<RemessaTituloReceber> listRetorno = new ArrayList<RemessaTituloReceber>();
		for (TituloParcelaReceber tituloParcelaReceber : listaTitulos) {
			RemessaTituloReceber remessaTitulo = new RemessaTituloReceber();
			remessaTitulo.setRemessaCobranca(remessaCobranca);
			remessaTitulo.setTituloParcelaReceber(tituloParcelaReceber);
			remessaTitulo.setUsuarioStamp(remessaCobranca.getUsuarioStamp());
			listRetorno.add(remessaTitulo);
		}
		return listRetorno;
	}
	
	private void salvaRemessa(List<RemessaTituloReceber> listaRemessasTitulos, RemessaCobranca remessaCobranca) throws AntaraException {
		// Only a remittance without an id advances the counter, so a new remittance numbered from
		// counter 7 as 8 leaves the counter saved as 8, while a re-sent one keeps its number and
		// the counter.
		if (remessaCobranca.getIdRemessaCobranca() == null) {
			atualizaParametroCobrancaEscritural();
		}
		dao.save(remessaCobranca);		
		dao.flush();
		for (RemessaTituloReceber remessaTitulo : listaRemessasTitulos) {
			dao.save(remessaTitulo);
		}
	}

	private void atualizaParametroCobrancaEscritural() {
		parametroCobrancaEscritural.setNrRemessa(parametroCobrancaEscritural.getNrRemessa() + 1);		
		dao.save(parametroCobrancaEscritural);
	}
	
	public void setDaoManager(DaoManager dao) {
		this.dao = dao;
	}
	
	public void setRemessaTituloReceberBO(RemessaTituloReceberBO bo) {
		this.remessaTituloReceberBO = bo;
	}
	
	public void setCobrancaEscrituralBO(CobrancaEscrituralBO bo) {
		this.cobrancaEscrituralBO = bo;
	}
	
	public void setPortadorBO(PortadorBO bo) {
		this.portadorBO = bo;
	}
	
}
