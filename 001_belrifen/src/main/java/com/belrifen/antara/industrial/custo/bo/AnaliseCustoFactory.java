/*
 * Static factory methods that build the cost-analysis records (CustoOrdemProducao,
 * CustoPesagemOrdemProducao, CustoMisturaOrdemProducao, CustoMateriaPrimaOrdemProducao,
 * RateioCustoCompraExpediente, CustoComposicao) from production orders, weighing and traceability
 * views, classified purchase lots and other cost records. The class holds no state, so the methods
 * can be called in any order. Some methods return a new object. Others fill in and return the very
 * instance passed to them, so the caller's reference changes too. Several methods also build an
 * ordenacao string from record keys and start child lists as empty ArrayLists.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducaoView;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.custo.domain.CustoMateriaPrimaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoOperacionalOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.RateioCustoCompraExpediente;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.RastreabilidadeOrdemProducaoView;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.util.BeanUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AnaliseCustoFactory {
	/**
	 * Builds a new order cost header from an OrdemProducao entity. Every association read here
	 * (artigo, cor, espessuraFinal, animalBase, pais, tipoOrdemProducao, letraAno, empresa,
	 * cliente, unidadeMedida) is dereferenced without a null check, so the order must have all of
	 * them loaded or a NullPointerException is thrown. Value columns are left unset, unlike the
	 * weighing overload.
	 */
	public static CustoOrdemProducao createCustoProducao(OrdemProducao ordemProducao) {
		CustoOrdemProducao custoOrdemProducao = new CustoOrdemProducao();
		custoOrdemProducao.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
		custoOrdemProducao.setNrOrdemProducao(ordemProducao.getNrOrdemProducao());
		// Atenção tratamento do produto
		custoOrdemProducao.setCdArtigo(ordemProducao.getArtigo().getCdDetalheCaracteristica());
		custoOrdemProducao.setNmArtigo(ordemProducao.getArtigo().getNmDetalheCaracteristica());
		custoOrdemProducao.setCdCor(ordemProducao.getCor().getCdDetalheCaracteristica());
		custoOrdemProducao.setNmCor(ordemProducao.getCor().getNmDetalheCaracteristica());
		custoOrdemProducao.setCdEspessuraFinal(ordemProducao.getEspessuraFinal().getCdDetalheCaracteristica());
		custoOrdemProducao.setNmEspessuraFinal(ordemProducao.getEspessuraFinal().getNmDetalheCaracteristica());
		custoOrdemProducao.setCdAnimalBase(ordemProducao.getAnimalBase().getCdDetalheCaracteristica());
		custoOrdemProducao.setNmAnimalBase(ordemProducao.getAnimalBase().getNmDetalheCaracteristica());
		custoOrdemProducao.setCdPais(ordemProducao.getPais().getCdPais());
		custoOrdemProducao.setNmPais(ordemProducao.getPais().getNmPais());
		// Dados comuns a todas as ops <begin>
		custoOrdemProducao.setCdTipoOrdemProducao(ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao());
		custoOrdemProducao.setNmTipoOrdemProducao(ordemProducao.getTipoOrdemProducao().getNmTipoOrdemProducao());
		// intValue() narrows the letraAno id to int and fails with a NullPointerException if the
		// id is null.
		custoOrdemProducao.setIdLetraAno(ordemProducao.getLetraAno().getIdLetraAno().intValue());
		custoOrdemProducao.setTxLetraAno(ordemProducao.getLetraAno().getTxLetraAno());
		custoOrdemProducao.setCdEmpresa(ordemProducao.getEmpresa().getCdEmpresa());
		custoOrdemProducao.setCdLetraEmpresa(ordemProducao.getEmpresa().getCdLetraEmpresa());
		custoOrdemProducao.setCdCliente(ordemProducao.getCliente().getCdPessoa());
		custoOrdemProducao.setNmCliente(ordemProducao.getCliente().getNmFantasia());
		// Dados comuns a todas as ops <end>
		custoOrdemProducao.setQtPrincipal(ordemProducao.getQtPrincipal());
		custoOrdemProducao.setQtGerencial(ordemProducao.getQtGerencial());
		custoOrdemProducao.setQtPesQuadrados(ordemProducao.getQtPesQuadrados());
		// The header's qtExpedicao takes the order's qtExpedicaoGer, not a separate principal
		// expedition quantity.
		custoOrdemProducao.setQtExpedicao(ordemProducao.getQtExpedicaoGer());
		custoOrdemProducao.setIdUnidadeMedida(ordemProducao.getUnidadeMedida().getIdUnidadeMedida());
		custoOrdemProducao.setCdUnidadeMedida(ordemProducao.getUnidadeMedida().getCdUnidadeMedida());
		custoOrdemProducao.setOrdenacao(custoOrdemProducao.getIdOrdemProducao().toString());
		return custoOrdemProducao;
	}
	/**
	 * Builds a new order cost header from a mixture cost record that already carries the order's
	 * attributes as flat fields, so no null checks on associations are needed. This overload also
	 * copies composition and sales-order fields (idComposicao, nrPedido, cdSiglaTipoPedido,
	 * sqItemPedido) and qtPrincipalExpedicao, which the OrdemProducao overload does not set. It
	 * does not set the unit of measure or ordenacao.
	 */
	public static CustoOrdemProducao createCustoProducao(CustoMisturaOrdemProducao custoMisturaOrdemProducao) {
		CustoOrdemProducao custoOrdemProducao = new CustoOrdemProducao();
		custoOrdemProducao.setCdArtigo(custoMisturaOrdemProducao.getCdArtigo());
		custoOrdemProducao.setNmArtigo(custoMisturaOrdemProducao.getNmArtigo());
		custoOrdemProducao.setCdCor(custoMisturaOrdemProducao.getCdCor());
		custoOrdemProducao.setNmCor(custoMisturaOrdemProducao.getNmCor());
		custoOrdemProducao.setCdPais(custoMisturaOrdemProducao.getCdPais());
		custoOrdemProducao.setNmPais(custoMisturaOrdemProducao.getNmPais());
		custoOrdemProducao.setCdAnimalBase(custoMisturaOrdemProducao.getCdAnimalBase());
		custoOrdemProducao.setNmAnimalBase(custoMisturaOrdemProducao.getNmAnimalBase());
		custoOrdemProducao.setIdOrdemProducao(custoMisturaOrdemProducao.getIdOrdemProducao());
		custoOrdemProducao.setNrOrdemProducao(custoMisturaOrdemProducao.getNrOrdemProducao());
		custoOrdemProducao.setCdTipoOrdemProducao(custoMisturaOrdemProducao.getCdTipoOrdemProducao());
		custoOrdemProducao.setNmTipoOrdemProducao(custoMisturaOrdemProducao.getNmTipoOrdemProducao());
		custoOrdemProducao.setIdLetraAno(custoMisturaOrdemProducao.getIdLetraAno());
		custoOrdemProducao.setTxLetraAno(custoMisturaOrdemProducao.getTxLetraAno());
		custoOrdemProducao.setCdEmpresa(custoMisturaOrdemProducao.getCdEmpresa());
		custoOrdemProducao.setCdLetraEmpresa(custoMisturaOrdemProducao.getCdLetraEmpresa());
		custoOrdemProducao.setCdCliente(custoMisturaOrdemProducao.getCdCliente());
		custoOrdemProducao.setNmCliente(custoMisturaOrdemProducao.getNmCliente());
		custoOrdemProducao.setQtPrincipal(custoMisturaOrdemProducao.getQtPrincipal());
		custoOrdemProducao.setQtPesQuadrados(custoMisturaOrdemProducao.getQtGerencial());
		custoOrdemProducao.setQtExpedicao(custoMisturaOrdemProducao.getQtExpedicao());
		custoOrdemProducao.setQtPrincipalExpedicao(custoMisturaOrdemProducao.getQtPrincipalExpedicao());
		custoOrdemProducao.setQtGerencial(custoMisturaOrdemProducao.getQtGerencial());
		custoOrdemProducao.setIdComposicao(custoMisturaOrdemProducao.getIdComposicao());
		custoOrdemProducao.setCdComposicao(custoMisturaOrdemProducao.getCdComposicao());
		custoOrdemProducao.setNmComposicao(custoMisturaOrdemProducao.getNmComposicao());
		custoOrdemProducao.setNmEspessuraFinal(custoMisturaOrdemProducao.getNmEspessuraFinal());
		custoOrdemProducao.setNrPedido(custoMisturaOrdemProducao.getNrPedido());
		custoOrdemProducao.setCdSiglaTipoPedido(custoMisturaOrdemProducao.getCdSiglaTipoPedido());
		custoOrdemProducao.setSqItemPedido(custoMisturaOrdemProducao.getSqItemPedido());
		return custoOrdemProducao;
	}
	/**
	 * Builds a new order cost header from a weighing cost record, taking the order quantities from
	 * its Op-suffixed fields (qtPrincipalOp, qtGerencialOp, qtPesQuadradosOp, qtExpedicaoOp)
	 * rather than from weighing-level quantities. These are the fields that
	 * createCustoPesagemPorOP fills from the per-order view.
	 */
	public static CustoOrdemProducao createCustoProducao(CustoPesagemOrdemProducao custoPesagemOrdemProducao) {
		CustoOrdemProducao custoOrdemProducao = new CustoOrdemProducao();
		custoOrdemProducao.setCdArtigo(custoPesagemOrdemProducao.getCdArtigo());
		custoOrdemProducao.setNmArtigo(custoPesagemOrdemProducao.getNmArtigo());
		custoOrdemProducao.setCdCor(custoPesagemOrdemProducao.getCdCor());
		custoOrdemProducao.setNmCor(custoPesagemOrdemProducao.getNmCor());
		custoOrdemProducao.setCdEspessuraFinal(custoPesagemOrdemProducao.getCdEspessuraFinal());
		custoOrdemProducao.setNmEspessuraFinal(custoPesagemOrdemProducao.getNmEspessuraFinal());
		custoOrdemProducao.setCdPais(custoPesagemOrdemProducao.getCdPais());
		custoOrdemProducao.setNmPais(custoPesagemOrdemProducao.getNmPais());
		custoOrdemProducao.setCdAnimalBase(custoPesagemOrdemProducao.getCdAnimalBase());
		custoOrdemProducao.setNmAnimalBase(custoPesagemOrdemProducao.getNmAnimalBase());
		custoOrdemProducao.setIdOrdemProducao(custoPesagemOrdemProducao.getIdOrdemProducao());
		custoOrdemProducao.setNrOrdemProducao(custoPesagemOrdemProducao.getNrOrdemProducao());
		custoOrdemProducao.setCdTipoOrdemProducao(custoPesagemOrdemProducao.getCdTipoOrdemProducao());
		custoOrdemProducao.setNmTipoOrdemProducao(custoPesagemOrdemProducao.getNmTipoOrdemProducao());
		custoOrdemProducao.setIdLetraAno(custoPesagemOrdemProducao.getIdLetraAno());
		custoOrdemProducao.setTxLetraAno(custoPesagemOrdemProducao.getTxLetraAno());
		custoOrdemProducao.setCdEmpresa(custoPesagemOrdemProducao.getCdEmpresa());
		custoOrdemProducao.setCdLetraEmpresa(custoPesagemOrdemProducao.getCdLetraEmpresa());
		custoOrdemProducao.setCdCliente(custoPesagemOrdemProducao.getCdCliente());
		custoOrdemProducao.setNmCliente(custoPesagemOrdemProducao.getNmCliente());
		custoOrdemProducao.setQtPrincipal(custoPesagemOrdemProducao.getQtPrincipalOp());
		custoOrdemProducao.setQtGerencial(custoPesagemOrdemProducao.getQtGerencialOp());
		custoOrdemProducao.setQtPesQuadrados(custoPesagemOrdemProducao.getQtPesQuadradosOp());
		custoOrdemProducao.setQtExpedicao(custoPesagemOrdemProducao.getQtExpedicaoOp());
		custoOrdemProducao.setIdComposicao(custoPesagemOrdemProducao.getIdComposicao());
		custoOrdemProducao.setCdComposicao(custoPesagemOrdemProducao.getCdComposicao());
		custoOrdemProducao.setNmComposicao(custoPesagemOrdemProducao.getNmComposicao());
		custoOrdemProducao.setNrPedido(custoPesagemOrdemProducao.getNrPedido());
		custoOrdemProducao.setCdSiglaTipoPedido(custoPesagemOrdemProducao.getCdSiglaTipoPedido());
		custoOrdemProducao.setSqItemPedido(custoPesagemOrdemProducao.getSqItemPedido());
		// Every value column, from recurtimento through vlUnitario, is set to 0.0 instead of being
		// left null. The returned header therefore starts with zero totals, and arithmetic on
		// these Double fields does not fail on unboxing.
		custoOrdemProducao.setVlRecurtimento(Double.valueOf(0));
		custoOrdemProducao.setVlAcabamento(Double.valueOf(0));
		custoOrdemProducao.setVlMateriaPrima(Double.valueOf(0));
		custoOrdemProducao.setVlInvoice(Double.valueOf(0));
		custoOrdemProducao.setVlOperacional(Double.valueOf(0));
		custoOrdemProducao.setVlTotal(Double.valueOf(0));
		custoOrdemProducao.setVlUnitario(Double.valueOf(0));
		
		return custoOrdemProducao;
	}	
	/**
	 * Builds a new order cost header from an operational cost row whose getters carry prefixes
	 * (orpr, tiop, arti, cor, esfi, lean, emop, clop, anba, pais) for each joined source. Only the
	 * order id and letraAno id are dereferenced, so those two must be non-null.
	 */
	public static CustoOrdemProducao createCustoProducaoFromOperacional(CustoOperacionalOrdemProducao custoOperacionalOrdemProducao) {
		CustoOrdemProducao obj = new CustoOrdemProducao();
		obj.setIdOrdemProducao(custoOperacionalOrdemProducao.getIdOrdemProducao());
		obj.setNrOrdemProducao(custoOperacionalOrdemProducao.getOrprNrOrdemProducao());
		obj.setQtGerencial(custoOperacionalOrdemProducao.getOrprQtGerencial());
		obj.setQtPrincipal(custoOperacionalOrdemProducao.getOrprQtPrincipal());
		obj.setQtPesQuadrados(custoOperacionalOrdemProducao.getOrprQtPesQuadrados());
		obj.setQtExpedicao(custoOperacionalOrdemProducao.getOrprQtExpedicaoGer());
		obj.setIdUnidadeMedida(custoOperacionalOrdemProducao.getIdUnidadeMedida());
		obj.setCdUnidadeMedida(custoOperacionalOrdemProducao.getCdUnidadeMedida());
		obj.setCdTipoOrdemProducao(custoOperacionalOrdemProducao.getTiopCdTipoOrdemProducao());
		obj.setNmTipoOrdemProducao(custoOperacionalOrdemProducao.getTiopNmTipoOrdemProducao());
		obj.setCdArtigo(custoOperacionalOrdemProducao.getArtiCdDetalheCaracteristica());
		obj.setNmArtigo(custoOperacionalOrdemProducao.getArtiNmDetalheCaracteristica());
		obj.setCdCor(custoOperacionalOrdemProducao.getCorCdDetalheCaracteristica());
		obj.setNmCor(custoOperacionalOrdemProducao.getCorNmDetalheCaracteristica());
		obj.setCdEspessuraFinal(custoOperacionalOrdemProducao.getEsfiCdDetalheCaracteristica());
		obj.setNmEspessuraFinal(custoOperacionalOrdemProducao.getEsfiNmDetalheCaracteristica());
		obj.setIdLetraAno(custoOperacionalOrdemProducao.getLeanIdLetraAno().intValue());
		obj.setTxLetraAno(custoOperacionalOrdemProducao.getLeanTxLetraAno());
		obj.setCdLetraEmpresa(custoOperacionalOrdemProducao.getEmopCdLetraEmpresa());
		obj.setCdEmpresa(custoOperacionalOrdemProducao.getEmopCdEmpresa());
		obj.setCdCliente(custoOperacionalOrdemProducao.getClopCdPessoa());
		obj.setNmCliente(custoOperacionalOrdemProducao.getClopNmFantasia());
		obj.setCdAnimalBase(custoOperacionalOrdemProducao.getAnbaCdDetalheCaracteristica());
		obj.setNmAnimalBase(custoOperacionalOrdemProducao.getAnbaNmDetalheCaracteristica());
		obj.setCdPais(custoOperacionalOrdemProducao.getPaisCdPais());
		obj.setNmPais(custoOperacionalOrdemProducao.getPaisNmPais());
		// Like the OrdemProducao overload, the ordering key is the unpadded text of the order id,
		// so it must be set before this line.
		obj.setOrdenacao(obj.getIdOrdemProducao().toString());
		// Starts an empty list of operational costs on the header so callers can add rows to it
		// without a null check.
		obj.setCustosOperacionais(new ArrayList<CustoOperacionalOrdemProducao>());
		return obj;
	}

	/**
	 * Derives a per-order weighing cost from a weighing-level record. It clones the origin so the
	 * weighing fields carry over unchanged, then overwrites the order-specific fields from one
	 * PesagemOrdemProducaoView row. Calling it once per view row gives independent objects that
	 * share the weighing data but differ in order, quantities and sales-order data.
	 */
	public static CustoPesagemOrdemProducao createCustoPesagemPorOP(CustoPesagemOrdemProducao custoPesagemOrdemProducaoOrigem, PesagemOrdemProducaoView view) {
		CustoPesagemOrdemProducao custoPesagemOrdemProducao = AnaliseCustoFactory.cloneCustoPesagemOrdemProducao(custoPesagemOrdemProducaoOrigem);
		custoPesagemOrdemProducao.setIdOrdemProducao(view.getIdOrdemProducao());
		custoPesagemOrdemProducao.setNrOrdemProducao(view.getNrOrdemProducao());
		custoPesagemOrdemProducao.setQtGerencialOp(view.getQtGerencialPeop());
		custoPesagemOrdemProducao.setQtGerencialSemiOp(view.getQtGerencialSemiOP());
		custoPesagemOrdemProducao.setQtPrincipalOp(view.getQtPrincipalPeop());
		custoPesagemOrdemProducao.setQtPrincipalSemiOp(view.getQtPrincipalSemiOP());
		custoPesagemOrdemProducao.setIdUnidadeMedidaOP(view.getIdUnidadeMedidaGerOrpr());
		custoPesagemOrdemProducao.setCdUnidadeMedidaOP(view.getCdUnidadeMedidaGerOrpr());
		custoPesagemOrdemProducao.setCdTipoOrdemProducao(view.getCdTipoOrdemProducao());
		custoPesagemOrdemProducao.setNmTipoOrdemProducao(view.getNmTipoOrdemProducao());
		custoPesagemOrdemProducao.setCdArtigo(view.getCdArtigo());
		custoPesagemOrdemProducao.setNmArtigo(view.getNmArtigo());
		custoPesagemOrdemProducao.setCdCor(view.getCdCor());
		custoPesagemOrdemProducao.setNmCor(view.getNmCor());
		custoPesagemOrdemProducao.setCdEspessuraFinal(view.getCdEspessuraFinal());
		custoPesagemOrdemProducao.setNmEspessuraFinal(view.getNmEspessuraFinal());
		// intValue() narrows the view's letraAno id to int and throws on null.
		custoPesagemOrdemProducao.setIdLetraAno(view.getIdLetraAno().intValue());
		custoPesagemOrdemProducao.setTxLetraAno(view.getTxLetraAno());
		custoPesagemOrdemProducao.setCdLetraEmpresa(view.getCdLetraEmpresa());
		custoPesagemOrdemProducao.setCdEmpresa(view.getCdEmpresa());
		custoPesagemOrdemProducao.setCdCliente(view.getCdPessoa());
		custoPesagemOrdemProducao.setNmCliente(view.getNmFantasia());
		custoPesagemOrdemProducao.setCdPais(view.getCdPais());
		custoPesagemOrdemProducao.setNmPais(view.getNmPais());
		custoPesagemOrdemProducao.setCdAnimalBase(view.getCdAnimalBase());
		custoPesagemOrdemProducao.setNmAnimalBase(view.getNmAnimalBase());
		custoPesagemOrdemProducao.setQtFatorOp(view.getQtFatorOrpr());
		custoPesagemOrdemProducao.setQtFatorRealOp(view.getQtFatorRealOrpr());
		custoPesagemOrdemProducao.setQtPesQuadradosOp(view.getQtPesQuadradosOrpr());
		custoPesagemOrdemProducao.setDmSituacaoOp(view.getDmSituacaoOrpr());
		custoPesagemOrdemProducao.setQtExpedicaoOp(view.getQtExpedicaoGerOrpr());
		custoPesagemOrdemProducao.setNrPedido(view.getNrPedido());
		custoPesagemOrdemProducao.setCdSiglaTipoPedido(view.getCdSigla());
		custoPesagemOrdemProducao.setSqItemPedido(view.getSqItemPedido());
		// The view quantities are widened through doubleValue() into new BigDecimal(double), which
		// keeps the exact binary value of the double. For example, 0.1 becomes
		// 0.1000000000000000055511151231257827. A null qtPrincipalPeop or qtGerencialPeop throws
		// here.
		custoPesagemOrdemProducao.setQtPrincipalPesagemOp(new BigDecimal(view.getQtPrincipalPeop().doubleValue()));
		custoPesagemOrdemProducao.setCdUnidadeMedidaPesagemOp(view.getCdUnidadeMedidaPeop());
		custoPesagemOrdemProducao.setQtGerencialPesagemOp(new BigDecimal(view.getQtGerencialPeop().doubleValue()));
		custoPesagemOrdemProducao.setCdUnidadeMedidaGerPesagemOp(view.getCdUnidadeMedidaGerPeop());
		custoPesagemOrdemProducao.setIdPesagemOrdemProducao(view.getIdPesagemOrdemProducao());
		custoPesagemOrdemProducao.setQtPesoOp(view.getQtPeso());
		custoPesagemOrdemProducao.setNrPedidoCliente(view.getNrPedidoCliente());
		custoPesagemOrdemProducao.setIdOpOperacional(view.getIdOpOperacional());
		custoPesagemOrdemProducao.setOrdenacao(
				StrUtil.lpad(custoPesagemOrdemProducao.getIdPesagem().toString(), 10, " ")+
				StrUtil.lpad(custoPesagemOrdemProducao.getIdPesagemOrdemProducao().toString(), 10, " ")+
				StrUtil.lpad(custoPesagemOrdemProducao.getSqFormula().toString(), 10, " ")+
				StrUtil.lpad(custoPesagemOrdemProducao.getSqPesagemItem().toString(), 10, " "));
		// Replaces both child lists on the result with new empty ones. Rows added to this
		// per-order weighing go into its own lists, not into lists that came over from the origin.
		custoPesagemOrdemProducao.setCustosPesagensOrdensProducoes(new ArrayList<CustoPesagemOrdemProducao>());
		custoPesagemOrdemProducao.setCustosPesagensItens(new ArrayList<CustoPesagemOrdemProducao>());
		return custoPesagemOrdemProducao;
	}

	/**
	 * Returns a new CustoPesagemOrdemProducao filled from the origin by BeanUtils.copy. The origin
	 * is left unchanged, and no lists are reset here. createCustoPesagemPorOP does that after
	 * calling this method.
	 */
	public static CustoPesagemOrdemProducao cloneCustoPesagemOrdemProducao(CustoPesagemOrdemProducao custoPesagemOrdemProducaoOrigem) {
		CustoPesagemOrdemProducao custoPesagemOrdemProducaoDestino = new CustoPesagemOrdemProducao();
		BeanUtils.copy(custoPesagemOrdemProducaoOrigem, custoPesagemOrdemProducaoDestino);
		return custoPesagemOrdemProducaoDestino;
	}

	/**
	 * Fills the given mixture cost record in place from an OrdemProducao and returns the same
	 * instance. cor, espessuraFinal, pais and animalBase are optional here: a missing one leaves
	 * both its code and name null. artigo, tipoOrdemProducao, letraAno, empresa and cliente are
	 * dereferenced directly and must be present.
	 */
	public static CustoMisturaOrdemProducao createCustoMisturaOrdemProducao(CustoMisturaOrdemProducao custoMisturaOrdemProducao, OrdemProducao ordemProducao) {
		custoMisturaOrdemProducao.setCdArtigo(ordemProducao.getArtigo().getCdDetalheCaracteristica());
		custoMisturaOrdemProducao.setNmArtigo(ordemProducao.getArtigo().getNmDetalheCaracteristica());
		custoMisturaOrdemProducao.setCdCor(ordemProducao.getCor()==null?null:ordemProducao.getCor().getCdDetalheCaracteristica());
		custoMisturaOrdemProducao.setNmCor(ordemProducao.getCor()==null?null:ordemProducao.getCor().getNmDetalheCaracteristica());
		custoMisturaOrdemProducao.setCdEspessuraFinal(ordemProducao.getEspessuraFinal()==null?null:ordemProducao.getEspessuraFinal().getCdDetalheCaracteristica());
		custoMisturaOrdemProducao.setNmEspessuraFinal(ordemProducao.getEspessuraFinal()==null?null:ordemProducao.getEspessuraFinal().getNmDetalheCaracteristica());
		custoMisturaOrdemProducao.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
		custoMisturaOrdemProducao.setNrOrdemProducao(ordemProducao.getNrOrdemProducao());
		custoMisturaOrdemProducao.setCdTipoOrdemProducao(ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao());
		custoMisturaOrdemProducao.setNmTipoOrdemProducao(ordemProducao.getTipoOrdemProducao().getNmTipoOrdemProducao());
		custoMisturaOrdemProducao.setIdLetraAno(ordemProducao.getLetraAno().getIdLetraAno().intValue());
		custoMisturaOrdemProducao.setTxLetraAno(ordemProducao.getLetraAno().getTxLetraAno());
		custoMisturaOrdemProducao.setCdEmpresa(ordemProducao.getEmpresa().getCdEmpresa());
		custoMisturaOrdemProducao.setCdLetraEmpresa(ordemProducao.getEmpresa().getCdLetraEmpresa());
		custoMisturaOrdemProducao.setCdCliente(ordemProducao.getCliente().getCdPessoa());
		custoMisturaOrdemProducao.setNmCliente(ordemProducao.getCliente().getNmFantasia());
		custoMisturaOrdemProducao.setCdPais(ordemProducao.getPais()==null?null:ordemProducao.getPais().getCdPais());
		custoMisturaOrdemProducao.setNmPais(ordemProducao.getPais()==null?null:ordemProducao.getPais().getNmPais());
		custoMisturaOrdemProducao.setCdAnimalBase(ordemProducao.getAnimalBase()==null?null:ordemProducao.getAnimalBase().getCdDetalheCaracteristica());
		custoMisturaOrdemProducao.setNmAnimalBase(ordemProducao.getAnimalBase()==null?null:ordemProducao.getAnimalBase().getNmDetalheCaracteristica());
		return custoMisturaOrdemProducao;
	}

	/**
	 * Prepares a mixture cost record in place. It resets nrMisturas to an empty string and gives
	 * it four new empty child lists, for order mixtures, mixture formulas, formula items and
	 * consumption items. Any lists it held before are dropped. sqOpOperacional must be non-null
	 * because its text becomes the ordering key.
	 */
	public static CustoMisturaOrdemProducao createCustoMisturaOrdemProducao(CustoMisturaOrdemProducao custoMisturaOrdemProducao) {
		custoMisturaOrdemProducao.setNrMisturas("");
		custoMisturaOrdemProducao.setCustosMisturasOrdensProducoes(new ArrayList<CustoMisturaOrdemProducao>());
		custoMisturaOrdemProducao.setCustosMisturasOPMisturasFormulas(new ArrayList<CustoMisturaOrdemProducao>());
		custoMisturaOrdemProducao.setCustosMisturasOPMisturasFormulasItens(new ArrayList<CustoMisturaOrdemProducao>());
		custoMisturaOrdemProducao.setCustosMisturasOPConsumosMisturasItens(new ArrayList<CustoMisturaOrdemProducao>());
		custoMisturaOrdemProducao.setOrdenacao(custoMisturaOrdemProducao.getSqOpOperacional().toString());
		return custoMisturaOrdemProducao;
	}

	/**
	 * Returns a new mixture cost record filled from the origin by BeanUtils.copy, then overrides
	 * qtGerencial with the origin's qtGerencialMistura. The clone therefore reports the
	 * mixture-level managerial quantity where the origin may hold another value. The origin itself
	 * is not modified.
	 */
	public static CustoMisturaOrdemProducao cloneCustoMisturaOrdemProducao(CustoMisturaOrdemProducao custoMisturaOrdemProducaoOrigem) {
		CustoMisturaOrdemProducao custoMisturaOrdemProducaoDestino = new CustoMisturaOrdemProducao();
		BeanUtils.copy(custoMisturaOrdemProducaoOrigem, custoMisturaOrdemProducaoDestino);
		custoMisturaOrdemProducaoDestino.setQtGerencial(custoMisturaOrdemProducaoOrigem.getQtGerencialMistura());
		return custoMisturaOrdemProducaoDestino;
	}

	/**
	 * Only resets nrMisturas to an empty string on the given instance and returns it. Child lists
	 * and ordenacao are left untouched, unlike the order-level preparation above.
	 */
	public static CustoMisturaOrdemProducao createCustoMisturaFormulaItem(CustoMisturaOrdemProducao custoMisturaOrdemProducao) {
		custoMisturaOrdemProducao.setNrMisturas("");
		return custoMisturaOrdemProducao;
	}

	/**
	 * Builds a new raw-material cost line for one traceability row, scaling the order quantities
	 * by the lot's share. The share from the view is stored as given in peParticipacao. It is then
	 * divided by 100 for the arithmetic. For example, a share of 25 is stored as 25, and 0.25
	 * multiplies an order principal quantity of 40 to give 10. A null share throws a
	 * NullPointerException on the division.
	 */
	public static CustoMateriaPrimaOrdemProducao criaCustoMateriaPrima(CustoMateriaPrimaOrdemProducao obj, RastreabilidadeOrdemProducaoView viewRastreabilidade) throws AntaraException {
		Double percentual = viewRastreabilidade.getRastPeLoteExpediente();
		CustoMateriaPrimaOrdemProducao custoMateriaPrimaOP = new CustoMateriaPrimaOrdemProducao();
		custoMateriaPrimaOP.setPeParticipacao(percentual);
		percentual = Double.valueOf(percentual/100);
		custoMateriaPrimaOP.setIdOrdemProducao(obj.getIdOrdemProducao());
		// Origin lot fields are copied only when idLoteExpedienteOrigem is present. When it is
		// absent, all six origin fields stay null. When it is present, nrExpedienteOrigem must
		// also be non-null because of intValue().
		if (obj.getIdLoteExpedienteOrigem() != null) {
			//pode ser que não tenha origem lote quando couro de estoque ou somete classificado
			custoMateriaPrimaOP.setIdLoteExpedienteOrigem(obj.getIdLoteExpedienteOrigem());
			custoMateriaPrimaOP.setIdExpedienteOrigem(obj.getIdExpedienteOrigem());
			custoMateriaPrimaOP.setNrAnoExpedienteOrigem(obj.getNrAnoExpedienteOrigem());
			custoMateriaPrimaOP.setNrExpedienteOrigem(obj.getNrExpedienteOrigem().intValue());
			custoMateriaPrimaOP.setSqLoteExpedienteOrigem(obj.getSqLoteExpedienteOrigem());
			custoMateriaPrimaOP.setCdLetraEmpresaExpedienteOrigem(obj.getCdLetraEmpresaExpedienteOrigem());
		}
		// Leather characteristics come from the product when one is attached. Each characteristic
		// (estadoPele, classe, tamanho, subTipo, tipoPelo) is checked separately, so a missing one
		// leaves its id, code and name null. Without a product, all fifteen fields stay null.
		if (obj.getProduto() != null) {
			custoMateriaPrimaOP.setIdEstadoPele(obj.getProduto().getEstadoPele()!=null?(obj.getProduto().getEstadoPele().getIdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setCdEstadoPele(obj.getProduto().getEstadoPele()!=null?(obj.getProduto().getEstadoPele().getCdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setNmEstadoPele(obj.getProduto().getEstadoPele()!=null?(obj.getProduto().getEstadoPele().getNmDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setIdClasse(obj.getProduto().getClasse()!=null?(obj.getProduto().getClasse().getIdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setCdClasse(obj.getProduto().getClasse()!=null?(obj.getProduto().getClasse().getCdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setNmClasse(obj.getProduto().getClasse()!=null?(obj.getProduto().getClasse().getNmDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setIdTamanho(obj.getProduto().getTamanho()!=null?(obj.getProduto().getTamanho().getIdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setCdTamanho(obj.getProduto().getTamanho()!=null?(obj.getProduto().getTamanho().getCdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setNmTamanho(obj.getProduto().getTamanho()!=null?(obj.getProduto().getTamanho().getNmDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setIdSubTipo(obj.getProduto().getSubTipo()!=null?(obj.getProduto().getSubTipo().getIdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setCdSubTipo(obj.getProduto().getSubTipo()!=null?(obj.getProduto().getSubTipo().getCdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setNmSubTipo(obj.getProduto().getSubTipo()!=null?(obj.getProduto().getSubTipo().getNmDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setIdTipoPelo(obj.getProduto().getTipoPelo()!=null?(obj.getProduto().getTipoPelo().getIdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setCdTipoPelo(obj.getProduto().getTipoPelo()!=null?(obj.getProduto().getTipoPelo().getCdDetalheCaracteristica()):null);
			custoMateriaPrimaOP.setNmTipoPelo(obj.getProduto().getTipoPelo()!=null?(obj.getProduto().getTipoPelo().getNmDetalheCaracteristica()):null);
		}
		// The principal unit id is read from the view's unme columns, while the managerial unit id
		// and code are read from its unmg columns.
		custoMateriaPrimaOP.setIdUnidadeMedidaPrincipal(viewRastreabilidade.getUnmeIdUnidadeMedida());
		custoMateriaPrimaOP.setIdUnidadeMedida(viewRastreabilidade.getUnmgIdUnidadeMedida());
		custoMateriaPrimaOP.setCdUnidadeMedida(viewRastreabilidade.getUnmgCdUnidadeMedida());
		custoMateriaPrimaOP.setDtMovimento(obj.getDtAberturaOp());
		// Both order quantities are multiplied by the fractional share through
		// DecimalUtil.multiplicar. The last argument is 0 for the principal quantity and 2 for the
		// managerial quantity.
		custoMateriaPrimaOP.setQtPrincipal(DecimalUtil.multiplicar(viewRastreabilidade.getOrprQtPrincipal(), percentual, 0));
		custoMateriaPrimaOP.setQtGerencial(DecimalUtil.multiplicar(viewRastreabilidade.getOrprQtGerencial(), percentual, 2));
		custoMateriaPrimaOP.setIdVolume(obj.getIdVolume());
		custoMateriaPrimaOP.setIdItemMovimentoCouro(obj.getIdItemMovimentoCouro());
		custoMateriaPrimaOP.setIdMovimentoCouro(obj.getIdMovimentoCouro());
		// The ordering key joins the order id and idItemMovimentoCouro, each passed through
		// StrUtil.lpad to width 8 with a space. Both ids must be non-null, or toString() throws.
		custoMateriaPrimaOP.setOrdenacao(
				StrUtil.lpad(custoMateriaPrimaOP.getIdOrdemProducao().toString(), 8, " ")+
				StrUtil.lpad(custoMateriaPrimaOP.getIdItemMovimentoCouro().toString(), 8, " "));
		return custoMateriaPrimaOP;
	}
	
	/**
	 * Builds a new purchase-cost apportionment row for one classified line of a purchase lot. It
	 * copies lot, expedition, company, country, agent and leather characteristics, along with the
	 * line's class, size and hide count. Every link in these chains is dereferenced without a
	 * check except the class's parent, so a classified line with a missing lot, expedition, agent
	 * or characteristic throws a NullPointerException.
	 */
	public static RateioCustoCompraExpediente criaRateioCustoCompraExpediente(ClassificadoExpediente classificadoExpediente) {
		RateioCustoCompraExpediente rateioCustoCompraExpediente = new RateioCustoCompraExpediente();
		rateioCustoCompraExpediente.setCdEmpresa(classificadoExpediente.getLoteExpediente().getExpediente().getEmpresa().getCdEmpresa());
		rateioCustoCompraExpediente.setCdLetraEmpresaExpediente(classificadoExpediente.getLoteExpediente().getExpediente().getEmpresa().getCdLetraEmpresa());
		rateioCustoCompraExpediente.setIdLoteExpediente(classificadoExpediente.getLoteExpediente().getIdLoteExpediente());
		rateioCustoCompraExpediente.setSqLoteExpediente(classificadoExpediente.getLoteExpediente().getSqLoteExpediente());
		rateioCustoCompraExpediente.setIdExpediente(classificadoExpediente.getLoteExpediente().getExpediente().getIdExpediente());
		// The expedition number is narrowed to int through intValue() and must be non-null.
		rateioCustoCompraExpediente.setNrExpediente(classificadoExpediente.getLoteExpediente().getExpediente().getNrExpediente().intValue());
		rateioCustoCompraExpediente.setNrAno(classificadoExpediente.getLoteExpediente().getExpediente().getNrAno());
		rateioCustoCompraExpediente.setIdPais(classificadoExpediente.getLoteExpediente().getPais().getIdPais());
		rateioCustoCompraExpediente.setCdPais(classificadoExpediente.getLoteExpediente().getPais().getCdPais());
		rateioCustoCompraExpediente.setNmPais(classificadoExpediente.getLoteExpediente().getPais().getNmPais());
		rateioCustoCompraExpediente.setIdAgenciador(classificadoExpediente.getLoteExpediente().getExpediente().getAgenciador().getIdAgenciador());
		rateioCustoCompraExpediente.setNmAgenciador(classificadoExpediente.getLoteExpediente().getExpediente().getAgenciador().getNmAgenciador());
		rateioCustoCompraExpediente.setIdEstadoPele(classificadoExpediente.getLoteExpediente().getEstadoPele().getIdDetalheCaracteristica());
		rateioCustoCompraExpediente.setCdEstadoPele(classificadoExpediente.getLoteExpediente().getEstadoPele().getCdDetalheCaracteristica());
		rateioCustoCompraExpediente.setNmEstadoPele(classificadoExpediente.getLoteExpediente().getEstadoPele().getNmDetalheCaracteristica());
		rateioCustoCompraExpediente.setIdAnimalBase(classificadoExpediente.getLoteExpediente().getAnimalBase().getIdDetalheCaracteristica());
		rateioCustoCompraExpediente.setCdAnimalBase(classificadoExpediente.getLoteExpediente().getAnimalBase().getCdDetalheCaracteristica());
		rateioCustoCompraExpediente.setNmAnimalBase(classificadoExpediente.getLoteExpediente().getAnimalBase().getNmDetalheCaracteristica());
		rateioCustoCompraExpediente.setIdCaracteristicaPele(classificadoExpediente.getLoteExpediente().getCaracteristicaPele().getIdDetalheCaracteristica());
		rateioCustoCompraExpediente.setCdCaracteristicaPele(classificadoExpediente.getLoteExpediente().getCaracteristicaPele().getCdDetalheCaracteristica());
		rateioCustoCompraExpediente.setNmCaracteristicaPele(classificadoExpediente.getLoteExpediente().getCaracteristicaPele().getNmDetalheCaracteristica());
		rateioCustoCompraExpediente.setQtPelesExpediente(classificadoExpediente.getLoteExpediente().getQtPeles());
		rateioCustoCompraExpediente.setIdClasse(classificadoExpediente.getClasse().getIdDetalheCaracteristica());
		rateioCustoCompraExpediente.setCdClasse(classificadoExpediente.getClasse().getCdDetalheCaracteristica());
		rateioCustoCompraExpediente.setNmClasse(classificadoExpediente.getClasse().getNmDetalheCaracteristica());
		// The class's parent characteristic fills the three moduloClasse fields only when it
		// exists. Otherwise they stay null.
		if (classificadoExpediente.getClasse().getDetalheCaracteristicaPai() != null) {
			rateioCustoCompraExpediente.setIdModuloClasse(classificadoExpediente.getClasse().getDetalheCaracteristicaPai().getIdDetalheCaracteristica());
			rateioCustoCompraExpediente.setCdModuloClasse(classificadoExpediente.getClasse().getDetalheCaracteristicaPai().getCdDetalheCaracteristica());
			rateioCustoCompraExpediente.setNmModuloClasse(classificadoExpediente.getClasse().getDetalheCaracteristicaPai().getNmDetalheCaracteristica());
		}
		rateioCustoCompraExpediente.setIdTamanho(classificadoExpediente.getTamanho().getIdDetalheCaracteristica());
		rateioCustoCompraExpediente.setCdTamanho(classificadoExpediente.getTamanho().getCdDetalheCaracteristica());
		rateioCustoCompraExpediente.setNmTamanho(classificadoExpediente.getTamanho().getNmDetalheCaracteristica());
		rateioCustoCompraExpediente.setQtPeles(classificadoExpediente.getQtPeles());
		// Each new apportionment row starts with situacao set to the literal NAO_CLASSIFICADO,
		// whatever the classified line holds.
		rateioCustoCompraExpediente.setSituacao("NAO_CLASSIFICADO");
		return rateioCustoCompraExpediente;
	}

	/**
	 * Sets nmObjeto on the given composition cost and detaches it from its parent by nulling
	 * objetoPai, then returns the same instance. The body is identical to createCustoComposicao.
	 */
	public static CustoComposicao createCustoFormula(CustoComposicao custoComposicao, String nmObjeto) {
		custoComposicao.setNmObjeto(nmObjeto);
		custoComposicao.setObjetoPai(null);
		return custoComposicao;
	}

	/**
	 * Same in-place update as createCustoFormula: it sets nmObjeto to the given name, clears
	 * objetoPai and returns the argument.
	 */
	public static CustoComposicao createCustoComposicao(CustoComposicao custoComposicao, String nmObjeto) {
		custoComposicao.setNmObjeto(nmObjeto);
		custoComposicao.setObjetoPai(null);
		return custoComposicao;
	}

	/**
	 * Returns a new CustoComposicao filled from the origin by BeanUtils.copy, without touching its
	 * item list.
	 */
	public static CustoComposicao cloneCustoComposicao(CustoComposicao custoComposicaoOrigem) {
		CustoComposicao custoComposicaoDestino = new CustoComposicao();
		BeanUtils.copy(custoComposicaoOrigem, custoComposicaoDestino);
		return custoComposicaoDestino;
	}

	/**
	 * Copies a composition two levels deep. The root and each of its items get new objects and new
	 * item lists, then each item's own items are copied into those lists. Third-level objects keep
	 * whatever item list BeanUtils.copy gave them. The origin's item list and each first-level
	 * item's list must be non-null or the loops throw.
	 */
	public static CustoComposicao cloneCustoComposicaoItens(CustoComposicao custoComposicaoOrigem) {
		CustoComposicao custoComposicaoDestino = new CustoComposicao();
		BeanUtils.copy(custoComposicaoOrigem, custoComposicaoDestino);
		custoComposicaoDestino.setCustosComposicoesItens(new ArrayList<CustoComposicao>());
		for (CustoComposicao custoComposicaoOrigemItem : custoComposicaoOrigem.getCustosComposicoesItens()) {
			CustoComposicao custoComposicaoDestinoItem = new CustoComposicao();
			BeanUtils.copy(custoComposicaoOrigemItem, custoComposicaoDestinoItem);
			custoComposicaoDestino.getCustosComposicoesItens().add(custoComposicaoDestinoItem);
			// The item's list is replaced after the item is added to its parent. This is safe
			// because the list is reached through the item reference, and it must happen before
			// the inner loop adds formula copies to it.
			custoComposicaoDestinoItem.setCustosComposicoesItens(new ArrayList<CustoComposicao>());
			for (CustoComposicao custoComposicaoOrigemItemFormula : custoComposicaoOrigemItem.getCustosComposicoesItens()) {
				CustoComposicao custoComposicaoDestinoItemFormula = new CustoComposicao();
				BeanUtils.copy(custoComposicaoOrigemItemFormula, custoComposicaoDestinoItemFormula);
				custoComposicaoDestinoItem.getCustosComposicoesItens().add(custoComposicaoDestinoItemFormula);
			}
		}
		return custoComposicaoDestino;
	}
}
