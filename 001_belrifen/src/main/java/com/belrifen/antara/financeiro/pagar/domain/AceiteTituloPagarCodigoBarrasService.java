/*
 * Runs the barcode acceptance of payable installments. getParcelasSemAceite lists candidate rows
 * through the DAO. aceitar trims the view's rows to the ticked ones, rejects an empty selection
 * and loads the company's financial parameters once. It then loads each installment, stamps it,
 * saves it, and can reassign its financial event.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.TituloPagarAberturaService;
import com.belrifen.antara.financeiro.pagar.dao.AceiteTituloPagarCodigoBarrasDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class AceiteTituloPagarCodigoBarrasService{

	@Resource 	protected AceiteTituloPagarCodigoBarrasDAO aceiteTituloPagarCodigoBarrasDAO;	
	@Resource 	protected TituloPagarAberturaService tituloPagarAberturaService;
	@Resource(name="ParametroFinanceiroBO") protected ParametroFinanceiroBO parametroFinanceiroBO;
	
	public List<AceiteTituloPagarCodigoBarrasItemView> getParcelasSemAceite(AceiteTituloPagarCodigoBarrasFilter filter){
		return aceiteTituloPagarCodigoBarrasDAO.queryParcelasSemAceite(filter);
	}	
	
	@AntaraTransactional
	public void aceitar(AceiteTituloPagarCodigoBarrasView view) {
		// Must run before validarAceite, because it replaces the row list with only the rows
		// flagged "S". Ten listed rows with none ticked leave an empty list, and the check below
		// throws.
		view.refreshItensSelecionados();
		validarAceite(view);
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(view.getFilter().getEmpresa().getCdEmpresa());
		for(AceiteTituloPagarCodigoBarrasItemView itemView : view.getItens()) {
			
			TituloParcelaPagar parcela = aceiteTituloPagarCodigoBarrasDAO.loadParcela(itemView);
			parcela.setDmNotaDuplicata("D");
			// The acceptance date is the server's current date. The stamp user comes from the
			// view's responsavel, which must be set.
			parcela.setDtAceite(new LocalDate());
			parcela.setUsuarioStamp(view.getResponsavel().getNmUsuario());
			parcela.modify(true);
			
			if(view.getModalidadePagamento() != null) {
				parcela.setModalidadePagamento(view.getModalidadePagamento());
			}
			if(StringUtils.isNotBlank(view.getFilter().getTxCodigoBarras())) {
				// The single barcode typed in the filter is written to every selected installment.
				// A blank or null barcode keeps each installment's existing value.
				parcela.setTxBarra(view.getFilter().getTxCodigoBarras());
			}
			aceiteTituloPagarCodigoBarrasDAO.updateParcela(parcela);			
			
			// Runs after updateParcela, so the accepted state is saved before atualizarParcela
			// applies the event and its destination flow account.
			if(view.getEventoFinanceiro() != null) {						
				parcela.setEventoFinanceiro(view.getEventoFinanceiro());
				parcela.setContaFluxo(view.getEventoFinanceiro().getContaFluxoDestino());
				tituloPagarAberturaService.atualizarParcela(parcela, parametroFinanceiro);				
			}
		}	
	}

	private void validarAceite(AceiteTituloPagarCodigoBarrasView view) {
		if(view.getItens().size() < 1) {
			I18nMessage erro = I18nMessage.create().concatI18n("SELECIONE_UM(A)_X").
						withI18n("PARCELA").end();
			throw new BusinessRuleException(erro);
		}		
	}
	
}
