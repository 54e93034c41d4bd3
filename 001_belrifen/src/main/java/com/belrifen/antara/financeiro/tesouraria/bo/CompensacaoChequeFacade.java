/*
 * Clears cheques through ChequeEmitidoBO and, when the request carries an accounting suggestion,
 * gives each cheque its own pre-posting origin. It splits the request into one single-cheque DTO
 * per cheque, has the builder build an origin from each, registers that origin, links it to the
 * cheque and saves the cheque. The reverse path deletes each cheque's origin and then un-clears
 * that cheque. Both public entry points run as transactions.
 */
package com.belrifen.antara.financeiro.tesouraria.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.dto.CompensaoChequesDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

/**
 * Faz a ponte entre compesar o cheque e criar o pre-lancamento
 */
@AntaraService
public class CompensacaoChequeFacade {

	@Resource
	protected ChequeEmitidoBO chequeEmitidoBO;

	@Resource
	protected SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	@Resource
	protected OrigemPreLancamentoCompensacaoChequeBuilder origemPreLancamentoBuilder;

	@Resource
	protected HibernateDaoManager dao;

	@Resource(name = "origemPreLancamentoFacade")
	protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

	@AntaraTransactional
	public List<ChequeEmitido> compensaCheques(CompensaoChequesDTO parameters) {

		this.chequeEmitidoBO.compensaCheques(parameters);

		// With no suggestion the cheques are still cleared, but no origins are built and the
		// caller gets null rather than an empty list.
		if (parameters.getSugestaoContabil() != null) {

			List<ChequeEmitido> cheques = montaOrigemPreLancamentoPorCheque(parameters);

			return cheques;

		}

		return null;
	}

	private List<ChequeEmitido> montaOrigemPreLancamentoPorCheque(CompensaoChequesDTO parameters) {
		List<ChequeEmitido> cheques = new ArrayList<>();

		List<CompensaoChequesDTO> chequesDTOs = geraUmParametroDTOPorChequeEmitido(parameters);

		for (CompensaoChequesDTO compensaoChequesDTO : chequesDTOs) {
			OrigemPreLancamento origemPreLancamento = this.origemPreLancamentoBuilder.build(compensaoChequesDTO);
			// Each DTO from the split holds exactly one cheque, so index 0 is that cheque.
			ChequeEmitido chequeEmitido = compensaoChequesDTO.getCheques().get(0);
			chequeEmitido.setOrigemPreLancamento(origemPreLancamento);
			// Each cheque carries its own origin; it is generated before the cheque is saved
			// so the saved cheque refers to it, and before the next origin is built.
			this.sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);

			this.chequeEmitidoBO.save(chequeEmitido);
			cheques.add(chequeEmitido);
		}
		return cheques;
	}

	public List<CompensaoChequesDTO> geraUmParametroDTOPorChequeEmitido(CompensaoChequesDTO compensaoChequesDto) {
		List<CompensaoChequesDTO> parameters = new ArrayList<>();
		for (ChequeEmitido chequeEmitido : compensaoChequesDto.getCheques()) {
			CompensaoChequesDTO newParameter = new CompensaoChequesDTO();
			// The other fields of the request, such as date, company and suggestion, come across
			// via BeanUtils.copy. The cheque list is then replaced with a one-element list, so
			// three cheques give three DTOs.
			BeanUtils.copy(compensaoChequesDto, newParameter);
			newParameter.setCheques(Arrays.asList(chequeEmitido));
			parameters.add(newParameter);
		}
		return parameters;
	}

	@AntaraTransactional
	public void descompesaChequeEmitido(List<ChequeEmitido> chequesEmitidos) {
		for (ChequeEmitido chequeEmitido : chequesEmitidos) {
			OrigemPreLancamento origemPreLancamento = chequeEmitido.getOrigemPreLancamento();
			if (origemPreLancamento != null) {
				// The origin is fetched again by its id through the DAO, so the delete acts on the
				// instance the DAO returns rather than the one referenced by the cheque.
				origemPreLancamento = dao.get(OrigemPreLancamento.class,
						origemPreLancamento.getIdOrigemPreLancamento());
				origemPreLancamentoFacadeInterface.delete(origemPreLancamento);
			}
			// Cheques are un-cleared one at a time, each right after its own origin is deleted.
			this.chequeEmitidoBO.descompensaCheques(Arrays.asList(chequeEmitido));
		}
	}

	public List<ChequeEmitido> getChequesByExample(ChequeEmitido example, boolean compensado, Integer cdEmpresa) {
		return this.chequeEmitidoBO.getChequesByExample(example, compensado, cdEmpresa);
	}

}
