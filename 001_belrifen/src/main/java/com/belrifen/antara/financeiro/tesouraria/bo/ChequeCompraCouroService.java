package com.belrifen.antara.financeiro.tesouraria.bo;

import com.belrifen.antara.enums.SituacaoChequeCompraCouroEnum;
import com.belrifen.antara.financeiro.bo.TalaoChequeBO;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.financeiro.tesouraria.PagamentoDiversoMovimentoBancarioBuilder;
import com.belrifen.antara.financeiro.tesouraria.chequesDiversos.PagamentoDiverso;
import com.belrifen.antara.financeiro.tesouraria.chequesDiversos.PagamentoDiversoFacade;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeCompraCouro;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeCompraCouroQueryFilterModel;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChequeCompraCouroService
{
	@Resource(name = "pagamentoDiversoBO")
	private PagamentoDiversoBO pagamentoDiversoBO;

	@Resource(name = "pagamentoDiversoFacade")
	private PagamentoDiversoFacade pagamentoFacade;

	@Resource(name = "chequeCompraCouroDAOImpl")
	private ChequeCompraCouroDAO chequeCompraCouroDAO;

	@Resource(name = "TalaoChequeBO")
	private TalaoChequeBO talaoChequeBO;

	@Resource(name = "pagamentoDiversoMovimentoBancarioBuilder")
	private PagamentoDiversoMovimentoBancarioBuilder pagamentoDiversoMovimentoBancarioBuilder;

	/**
	 * metodo que salva cheque e talao automaticamente inclusive sempre
	 * obrigando que o numero do talao seja sempre o proximo para controle de
	 * duplicidade.
	 * 
	 * @param chequeCompraCouro
	 * @param nmUsuario
	 */
	@AntaraTransactional
	public void save(ChequeCompraCouro chequeCompraCouro, String nmUsuario)
	{
		TalaoCheque talaoCheque = chequeCompraCouro.getTalaoCheque();

		// The checkbook only advances on insert. Editing an existing cheque leaves nrProximoCheque
		// alone.
		if (talaoCheque != null && chequeCompraCouro.getIdChequeCompraCouro() == null)
		{
			talaoCheque.setUsuarioStamp(nmUsuario);
			// o proximo cheque do talao passa a ser o cheque inserido + 1,
			// evitando numeros duplicados
			talaoCheque.setNrProximoCheque(chequeCompraCouro.getNrCheque() + 1);
			talaoChequeBO.save(talaoCheque);
		}

		chequeCompraCouro.setUsuarioStamp(nmUsuario);
		chequeCompraCouroDAO.saveChequeCompraCouro(chequeCompraCouro);
	}

	/**
	 * Resgata o ultimo talao criado para a conta corrente informada:
	 * 
	 * @param contaCorrente
	 * @return
	 */
	public TalaoCheque getMaiorTalaoCheque(ContaCorrente contaCorrente)
	{
		return talaoChequeBO.getMaiorTalaoCheque(contaCorrente);
	}

	/**
	 * retorna o proximo numero do talao de cheque.
	 * 
	 * @param talao
	 * @return
	 */

	public Integer getProximoNumeroTalaoCheque(TalaoCheque talao)
	{
		return talaoChequeBO.getProximoNumeroTalaoCheque(talao);
	}

	/**
	 * método que retorna a quantidade de cheques disponiveis
	 * 
	 * @param ultimoTalao
	 * @return
	 */

	public int getQuantidadeChequeDisponivel(TalaoCheque ultimoTalao)
	{
		return talaoChequeBO.getQntNumerosDisponiveis(ultimoTalao);
	}

	/**
	 * método que retorna a lista de cheque de acordo com o filtro informado
	 * 
	 * @param bean objeto referente aos filtros para a pesquisa.
	 * @return lista de cheques.
	 */

	public List<ChequeCompraCouro> getChequesComprasCouros(ChequeCompraCouro bean)
	{
		return chequeCompraCouroDAO.queryByExample(bean);
	}

	/**
	 * This does not physically delete the cheque. It marks it CANCELADO and saves it, so the
	 * record stays.
	 */
	public void delete(ChequeCompraCouro bean)
	{
		bean.setDmSituacao(SituacaoChequeCompraCouroEnum.CANCELADO);
		chequeCompraCouroDAO.saveChequeCompraCouro(bean);
	}

	@AntaraTransactional
	public PagamentoDiverso geraMovimento(PagamentoDiverso bean, Empresa empresaLogada,
			IndiceEconomico indiceEconomico, ChequeCompraCouro beanCheque) throws Exception
	{
		PagamentoDiverso pagamentoDiverso = pagamentoFacade.buildPagamentoDiverso(bean,
				empresaLogada, indiceEconomico);

		// The pagamento is reloaded by id so its movimento and emitted check are available. The
		// cheque value is taken from the emitted check, not from the input.
		pagamentoDiverso = pagamentoDiversoBO.getPagamentoDiverso(pagamentoDiverso.getIdPagamentoDiverso());

		beanCheque.setDmSituacao(SituacaoChequeCompraCouroEnum.EMITIDO);
		beanCheque.setVlCheque(pagamentoDiverso.getMovimentoBancario().getChequeEmitido().getVlCheque());
		chequeCompraCouroDAO.saveChequeCompraCouro(beanCheque);


		return pagamentoDiverso;
	}

	public MovimentoBancario criaMovimentoBancario(PagamentoDiverso pagamentoDiverso,
			Empresa empresa, IndiceEconomico indiceEmpresa, String nmUsuarioStamp)
	{
		return pagamentoDiversoMovimentoBancarioBuilder.build(pagamentoDiverso, empresa,
				indiceEmpresa, nmUsuarioStamp);
	}

	public PagamentoDiverso getModelPagamento(ChequeCompraCouro cheque)
	{
		return pagamentoDiversoBO.getPagamentoDiverso(cheque);
	}

	/**
	 * The payment is reversed first, then a pending copy is created so the number can be reissued,
	 * and finally the original is marked ESTORNADO. All of this happens within one transaction.
	 */
	@AntaraTransactional
	public void estornaPagamentosDiversos(PagamentoDiverso pagamentoDiverso,
			ChequeCompraCouro cheque, Empresa empresa, IndiceEconomico indice) throws Exception
	{
		pagamentoFacade.excluirPagamentoDiverso(pagamentoDiverso, empresa, indice);
		chequeCompraCouroDAO.criaCopiaChequeCompraCouro(cheque);
		cheque.setDmSituacao(SituacaoChequeCompraCouroEnum.ESTORNADO);
		chequeCompraCouroDAO.saveChequeCompraCouro(cheque);
	}
	
	public List<ChequeCompraCouro> getReportList(ChequeCompraCouroQueryFilterModel bean) {
		return chequeCompraCouroDAO.getReportList(bean);
	}
	

}
