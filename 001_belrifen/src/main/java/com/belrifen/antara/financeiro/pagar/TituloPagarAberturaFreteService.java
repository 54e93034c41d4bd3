/*
 * Opens or updates a payable title and, for each installment that is new or changed, builds and
 * processes a supplier credit movement and an optional bank movement. A changed installment has
 * its previous opening movement reversed first. A history record is then written for each
 * installment whose holder or cash-flow account differs from the stored history. The index used
 * for each installment is the title's own index when present and the company's default index
 * otherwise. Deletion reloads the title and hands it to the reversal component.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.OrigemPreLancamentoFreteBuilder;
import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.HistoricoTituloDao;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Iterator;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService(value = "TituloPagarAberturaFreteService")
public class TituloPagarAberturaFreteService {
	
	@Resource
	private DaoManager dao;

	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;
	
    @Resource(name = "historicoTituloDaoImpl")
    private HistoricoTituloDao historicoTituloDAO;
    
	@Resource(name = "ParametroFinanceiroBO")
	private ParametroFinanceiroBO parametroFinanceiroBO;

	@Resource(name = "TituloPagarBO")
	private TituloPagarBO tituloPagarBO;
	
	@Resource
	private SistemaBancarioService sistemaBancarioImpl;
	
	@Resource
	private MovimentoBancarioBuilder movimentoBancarioBuilder;
	
	@Resource
	private TituloParcelaPagarEstornos tituloParcelaPagarEstornos;
	
	@Resource
	OrigemPreLancamentoFreteBuilder origemPreLancamentoFreteBuilder;
	
	@Resource
	SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	
	/**
	 * Runs in one REQUIRED transaction. AntaraException passes through unchanged, and any other
	 * Throwable, including the checked Exception from extornarMovimentoFornecedor, is wrapped in a
	 * BusinessRuleException with the same message.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void abertura(TituloPagar tituloPagar) throws AntaraException {

		try {

			if (isNovoTitulo(tituloPagar)) {
				// Only a new title goes through the supplier duplicate check; an update skips it.
				boolean tituloValido = tituloPagarBO.verificaTituloFornecedor(tituloPagar);

				if (!tituloValido) {
					throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
				}
			} else {
				// Na alteracao do titulo, exclui os registros orfaos antes de salvar
				dao.deleteOrphansFirst(tituloPagar);
				// Flushes the orphan deletes before the title is saved again.
				dao.flush();
			}

			dao.save(tituloPagar);

			for (TituloParcelaPagar tituloParcelaPagar : tituloPagar.getTitulosParcelasPagar()) {
				// An installment with no opening movement counts as new; one that has a movement
				// is processed again only when it is flagged as modified.
				if (isNovaParcela(tituloParcelaPagar) || tituloParcelaPagar.isModified()) {

					if (tituloParcelaPagar.isModified()) {

						MovimentoFornecedor movimentoAbertura = tituloParcelaPagar.getMovimentoAbertura();

						// Extorna Movimento de Abertura da parcela
						extornarMovimentoFornecedor(movimentoAbertura, tituloPagar.getEmpresa());

					}

					// The installment's index, taken from its title or the company, drives the
					// installment values and the supplier movement, while the company index is
					// passed separately to the processor.
					IndiceEconomico indice = defineIndice(tituloParcelaPagar.getTituloPagar());
					IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(tituloPagar.getEmpresa());
					ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(tituloPagar.getEmpresa().getCdEmpresa());

					// The values are set on the installment before the opening movement is built
					// from it.
					TituloParcelaPagarBuilder.setValoresParcela(tituloParcelaPagar, indice);

					// Gera o movimento de abertura.
					MovimentoFornecedorAberturaBuilder movimentoFornecedorBuilder = new MovimentoFornecedorAberturaBuilder(indice);
					MovimentoFornecedor movimentoFornecedor = movimentoFornecedorBuilder.build(tituloParcelaPagar);
					// The opening of a payable installment is processed as a credit on the
					// supplier movement.
					AbstractMovimentoFornecedorStrategy credito = new CreditoStrategy(indice);
					MovimentoFornecedorProcessor movimentoProcessor = new MovimentoFornecedorProcessor(indice, indiceEmpresa, parametroFinanceiro);
					movimentoProcessor.processarMovimento(movimentoFornecedor, credito);

					// Gera o movimento bancario.

					movimentoFornecedor.setMovimentoBancario(movimentoBancarioBuilder.build(movimentoFornecedor,
									tituloParcelaPagar.getContaCorrente(), tituloPagar.getEmpresa()));

					// The builder can yield no bank movement, and in that case the installment
					// gets a supplier movement only.
					if (movimentoFornecedor.getMovimentoBancario() != null) {
						sistemaBancarioImpl.processarMovimentoBancario(movimentoFornecedor.getMovimentoBancario());
					}
				}
			}

			// Runs after every installment has been processed, so history is compared against the
			// values just saved.
			geraHistoricoTitulo(tituloPagar);

		} catch (AntaraException e) {
			throw e;
		} catch (Throwable e) {
			throw new BusinessRuleException(e.getMessage(), e);
		}

	}
	
	/**
	 * A record is written when no history exists for the installment, when the holder codes
	 * differ, or when both cash-flow accounts are set and their ids differ. Example: same holder,
	 * installment account null and history account 7 gives no record, while accounts 3 and 7 give
	 * one.
	 */
	private void geraHistoricoTitulo(TituloPagar tituloPagar) {
        Iterator<TituloParcelaPagar> listaParcelasRequestVersion = tituloPagar.getTitulosParcelasPagar().iterator();

        while(listaParcelasRequestVersion.hasNext()) {
        	TituloParcelaPagar parcelaBanco = listaParcelasRequestVersion.next();
            HistoricoTitulo historico = this.tituloPagarBO.getParcelaTitulo(parcelaBanco.getIdTituloParcelaPagar());
            if(historico == null||
            		!parcelaBanco.getPortador().getCdPortador().equals(historico.getPortador().getCdPortador()) ||
            		(parcelaBanco.getContaFluxo()!=null && historico.getContaFluxo()!=null &&
            			!parcelaBanco.getContaFluxo().getIdContaFluxo().equals(historico.getContaFluxo().getIdContaFluxo())))
            	this.saveHistoricoTitulo(parcelaBanco);
        }
    }
	
	/**
	 * The date is the current local date and the holder, cash-flow account and user are copied
	 * from the installment.
	 */
	private void saveHistoricoTitulo(TituloParcelaPagar parcela) {
        HistoricoTitulo historico = new HistoricoTitulo();
        historico.setDmTipoTitulo(TipoTituloEnum.PAGAR);
        historico.setTituloParcelaPagar(parcela);
        historico.setObsHistoricoTitulo("Titulo Pagar - 938");
        historico.setPortador(parcela.getPortador());
        historico.setContaFluxo(parcela.getContaFluxo());
        historico.setUsuarioStamp(parcela.getUsuarioStamp());
        historico.setDtHistoricoTitulo(new LocalDate());
        this.historicoTituloDAO.saveHistoricoTitulo(historico);
    }
	
	/**
	 * A title without an id has never been saved.
	 */
	private boolean isNovoTitulo(TituloPagar tituloPagar) {
		if (tituloPagar.getIdTituloPagar() == null) {
			return true;
		}
		return false;
	}

	private boolean isNovaParcela(TituloParcelaPagar tituloParcelaPagar) {
		
		if (tituloParcelaPagar.getMovimentoAbertura() == null) {
			return true;
		}

		return false;
	}
	
	/**
	 * Example: a title with no index of its own uses indiceEconomicoBO.get for its company.
	 */
	public IndiceEconomico defineIndice(TituloPagar tituloPagar) throws AntaraException {

		IndiceEconomico indice = tituloPagar.getIndiceEconomico();

		if (indice == null) {
			indice = indiceEconomicoBO.get(tituloPagar.getEmpresa());
		}

		return indice;
	}
	
	/**
	 * The movement is reloaded by id because the caller's instance may not carry its installment
	 * and title. The index is then resolved from that title.
	 */
	public void extornarMovimentoFornecedor(MovimentoFornecedor movimentoFornecedorCancelado,
			Empresa empresa) throws Exception{

		// Recarrega o movimento para obter a parcela vinculada
		movimentoFornecedorCancelado =
				dao.load(MovimentoFornecedor.class,
						movimentoFornecedorCancelado.getIdMovimentoFornecedor());
		
		IndiceEconomico indice = defineIndice(
				movimentoFornecedorCancelado.getTituloParcelaPagar().getTituloPagar());

		tituloParcelaPagarEstornos.estornar(movimentoFornecedorCancelado, indice);

	}	
	
	/**
	 * Reloads the title by id so the deletion works on the stored state rather than on the object
	 * that was passed in.
	 */
	public void excluir(TituloPagar tituloPagar)throws AntaraException{
		
		//Carregando tituloPagar
		tituloPagar = dao.load(TituloPagar.class, tituloPagar.getIdTituloPagar());
		
		//excluiTituloPagar
		tituloParcelaPagarEstornos.excluiTituloPagar(tituloPagar);
	}
	
	public void setParametroFinanceiroBO(ParametroFinanceiroBO parametroFinanceiroBO){
		this.parametroFinanceiroBO = parametroFinanceiroBO;
	}
	
	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO){
		this.indiceEconomicoBO = indiceEconomicoBO;
	}
	
	public void setMovimentoBancarioBuilder(
			MovimentoBancarioBuilder movimentoBancarioBuilder){
		this.movimentoBancarioBuilder = movimentoBancarioBuilder;
	}
	
	public void setDaoManager(DaoManager dao){
		this.dao = dao;
	}

	public void setTituloParcelaPagarExtornos(TituloParcelaPagarEstornos tituloParcelaPagarEstornos) {
		this.tituloParcelaPagarEstornos = tituloParcelaPagarEstornos;
	}
}
