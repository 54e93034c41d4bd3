package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.OPMateriaPrimaReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPProgramacaoFulaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import org.joda.time.format.DateTimeFormat;

/**
 * Builds the HQL queries for production order reports and assembles the
 * raw-material lists for each order.
 */
@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

	@Resource
	HibernateDaoManager dao;
	
	public List<OPOperacionalReportView> createOpOperacionalQueryABuhler(final List<Integer> idsOrdensProducoes) throws AntaraException {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opOp.sqOpOperacional as opOpSqOpOperacional ");
		hql.append("      ,opOp.idOpOperacional as opOpIdOpOperacional ");
		hql.append("      ,oper.cdOperacao as operCdOperacao ");
		hql.append("      ,oper.nmOperacao as operNmOperacao ");
		hql.append("      ,opem.nmOperacaoEmpresa as opemNmOperacaoEmpresa ");
		hql.append("      ,opOp.nrVezes as opOpNrVezes ");
		hql.append("      ,opOp.txObservacao as opOpTxObservacao ");
		hql.append("      ,oper.idOperacao as operIdOperacao ");
		hql.append("      ,oror.idOperacao as ororIdOperacao ");
		hql.append("      ,oror.cdOperacao as ororCdOperacao ");
		hql.append("      ,oror2.cdOperacao as oror2CdOperacao ");
		hql.append("      ,max(opop4.sqOpOperacional) as maxOpOpSqOpOperacional ");
		hql.append("from OpOperacional as opOp ");
		hql.append("inner join opOp.operacao as oper ");
		hql.append("inner join opOp.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as orem ");
		hql.append(" left join oper.operacoesEmpresas as opem ");
		hql.append(" left join opem.empresa as oeem ");
		hql.append(" left join opem.operacaoOrigem as oror ");
		hql.append(", OrdemProducao orpr4 ");
		hql.append("inner join orpr4.operacionais opop4 ");
		hql.append(", Operacao oror2 ");
		hql.append("where oeem = orem ");

		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

		hql.append("  and orpr4 = orpr ");
		hql.append("  and ((oror2.idOperacao = (select oror1.idOperacao ");
		hql.append("                            from OpOperacional as opOp1 ");
		hql.append("                            inner join opOp1.operacao as oper1 ");
		hql.append("                            inner join opOp1.ordemProducao as orpr1 ");
		hql.append("                            inner join orpr1.empresa as orem1 ");
		hql.append("                            left join oper1.operacoesEmpresas as opem1 ");
		hql.append("                            left join opem1.empresa as oeem1 ");
		hql.append("                            left join opem1.operacaoOrigem as oror1 ");
		hql.append("                            where oeem1 = orem1 ");
		hql.append("                              and orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and opOp1.sqOpOperacional = (select max(opOp3.sqOpOperacional) ");
		hql.append("                                                           from OpOperacional opOp3 ");
		hql.append("                                                           inner join opOp3.ordemProducao orpr3 ");
		hql.append("                                                           where orpr3 = orpr)) ");
		hql.append("        and not exists (select oror1.idOperacao ");
		hql.append("                        from OpOperacional as opOp1 ");
		hql.append("                        inner join opOp1.operacao as oper1 ");
		hql.append("                        inner join opOp1.ordemProducao as orpr1 ");
		hql.append("                        inner join orpr1.empresa as orem1 ");
		hql.append("                        left join oper1.operacoesEmpresas as opem1 ");
		hql.append("                        left join opem1.empresa as oeem1 ");
		hql.append("                        left join opem1.operacaoOrigem as oror1 ");
		hql.append("                        where oeem1 = orem1 ");
		hql.append("                          and orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                          and opOp1.sqOpOperacional = (opOp.sqOpOperacional + 1))) ");
		hql.append("      or oror2.idOperacao in (select oror1.idOperacao ");
		hql.append("                            from OpOperacional as opOp1 ");
		hql.append("                            inner join opOp1.operacao as oper1 ");
		hql.append("                            inner join opOp1.ordemProducao as orpr1 ");
		hql.append("                            inner join orpr1.empresa as orem1 ");
		hql.append("                            left join oper1.operacoesEmpresas as opem1 ");
		hql.append("                            left join opem1.empresa as oeem1 ");
		hql.append("                            left join opem1.operacaoOrigem as oror1 ");
		hql.append("                            where oeem1 = orem1 ");
		hql.append("                            and orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                            and opOp1.sqOpOperacional = (opOp.sqOpOperacional + 1))) ");
		hql.append("group by orpr.idOrdemProducao ");
		hql.append("        ,opOp.sqOpOperacional ");
		hql.append("        ,opOp.idOpOperacional ");
		hql.append("        ,oper.cdOperacao ");
		hql.append("        ,oper.nmOperacao ");
		hql.append("        ,opem.nmOperacaoEmpresa ");
		hql.append("        ,opOp.nrVezes ");
		hql.append("        ,opOp.txObservacao ");
		hql.append("        ,oper.idOperacao ");
		hql.append("        ,oror.idOperacao ");
		hql.append("        ,oror.cdOperacao ");
		hql.append("        ,oror2.cdOperacao ");
		hql.append("order by orpr.idOrdemProducao, opOp.sqOpOperacional ");

		final List<OPOperacionalReportView> result = dao.namedQuery(OPOperacionalReportView.class, hql.toString(), params);
		setObservacoesOp(result);
		return result;
	}

	private StringBuffer preparaIdsOps(List<ImpressaoOrdemProducao> listOrdensProducoes) {
		final StringBuffer idOrdensProducoes = new StringBuffer("");
		for (Iterator<ImpressaoOrdemProducao> iter = listOrdensProducoes.iterator(); iter.hasNext();) {
			ImpressaoOrdemProducao imop = iter.next();
			idOrdensProducoes.append(imop.getIdOrdemProducao());
			if (iter.hasNext()) {
				idOrdensProducoes.append(",");
			}
		}
		return idOrdensProducoes;
	}

	private List<FtMateriaPrima> createImpressaoOpMateriasPrimasFicha(final List<Integer> idFichasTecnicas) throws AntaraException {
		if (CollectionsUtil.isEmpty(idFichasTecnicas)) {
			return new ArrayList<FtMateriaPrima>();
		}
		final HashMap<String, Object> params = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select materiaPrima  ");
		hql.append("from FtMateriaPrima as materiaPrima  ");
		hql.append("inner join fetch materiaPrima.classe  ");
		hql.append("inner join fetch materiaPrima.tamanho ");
		hql.append("inner join fetch materiaPrima.subTipo ");
		hql.append("inner join fetch materiaPrima.tipoPelo ");
		hql.append("inner join fetch materiaPrima.ftOperacionalItem as operacionalItem  ");
		hql.append("inner join fetch operacionalItem.ftTonalidade as tonalidade  ");
		hql.append("inner join fetch tonalidade.ftProcedencia as procedencia  ");
		hql.append("inner join fetch procedencia.ftFase as fase  ");
		hql.append("inner join fetch fase.faseProducaoInicial  ");
		hql.append("inner join fetch fase.fichaTecnica as ficha  ");
		hql.append("where 1=1   ");

		HQLUtil.hugeInHQL(idFichasTecnicas, "ficha.idFichaTecnica", hql, params);
		hql.append("order by ficha.idFichaTecnica ");
		return dao.namedQuery(hql.toString(), params);
	}
	
	private List<OPProgramacaoFulaoReportView> createImpressaoOpProgramacaoFulao(final List<Integer> idsOrdensProducoes) throws AntaraException {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,popr.nmPontoProgramacao as poprNmPontoProgramacao ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("inner join oppr.pontoProgramacao as popr ");
		hql.append("where popr.dmTipoProgramacao = '3' ");
		hql.append("  and popr.nmPontoProgramacao is not null ");
		hql.append("  and popr.nmPontoProgramacao <> '' ");

		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

		final List<OPProgramacaoFulaoReportView> list = dao.namedQuery(OPProgramacaoFulaoReportView.class, hql.toString(), params);
		return list;
	}

	public void getMateriaPrimaAberturaOP(final List<OrdemProducaoReportView> listOrdensProducoes) {
		final Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
		final List<OPMateriaPrimaReportView> materiasPrimas = getBatchesItemAberturaOP(idsOrdensProducoes);

		for (OrdemProducaoReportView opView : listOrdensProducoes) {
			opView.setListMateriasPrimas(new ArrayList<OPMateriaPrimaReportView>());
			for (OPMateriaPrimaReportView materiaPrima : materiasPrimas) {
				if (opView.getIdOrdemProducao().equals(materiaPrima.getOrprIdOrdemProducao())) {
					if(materiaPrima.getBatch() != null && materiaPrima.getBatch() instanceof LoteExpedienteBatch) {
						final LoteExpediente loteExpediente = ((LoteExpedienteBatch)materiaPrima.getBatch()).getLoteExpediente();
						materiaPrima.setNrLoteExpediente(loteExpediente.toFormatedString());
						materiaPrima.setDtExpediente(DateTimeFormat.shortDate().print(loteExpediente.getExpediente().getDtExpediente()));
						materiaPrima.setDtExpedienteOP(loteExpediente.getExpediente().getDtExpediente());
						materiaPrima.setExpedienteOrigem(loteExpediente.getExpediente().getPais().getNmPais());
						materiaPrima.setNmFornecedor(loteExpediente.getExpediente().getPessoaFornecedor().getNmFantasia());
						materiaPrima.setQtPrincipalExpediente(loteExpediente.getExpediente().getQtPeles().doubleValue());
					}
					
					opView.getListMateriasPrimas().add(materiaPrima);
				}
			}
		}
	}
	
	public void getMateriaPrimaComOuSemBatchRastreabilidade(final List<OrdemProducaoReportView> listOrdensProducoes) {
		final Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
		final List<OPMateriaPrimaReportView> materiasPrimas = getBatchesItemAberturaOP(idsOrdensProducoes);

		for (OrdemProducaoReportView opView : listOrdensProducoes) {
			opView.setListMateriasPrimas(new ArrayList<OPMateriaPrimaReportView>());
			for (OPMateriaPrimaReportView materiaPrima : materiasPrimas) {
				if (opView.getIdOrdemProducao().equals(materiaPrima.getOrprIdOrdemProducao())) {
					final Batch batch = materiaPrima.getBatch();
					if(batch != null) {
						if(batch instanceof LoteExpedienteBatch) {
							final LoteExpediente loteExpediente = ((LoteExpedienteBatch)batch).getLoteExpediente();
							materiaPrima.setNrLoteExpediente(loteExpediente.toFormatedString());
							materiaPrima.setDtExpediente(DateTimeFormat.shortDate().print(loteExpediente.getExpediente().getDtExpediente()));
							materiaPrima.setDtExpedienteOP(loteExpediente.getExpediente().getDtExpediente());
							materiaPrima.setExpedienteOrigem(loteExpediente.getExpediente().getPais().getNmPais());
							materiaPrima.setNmFornecedor(loteExpediente.getExpediente().getPessoaFornecedor().getNmFantasia());
							materiaPrima.setQtPrincipalExpediente(loteExpediente.getExpediente().getQtPeles().doubleValue());
							opView.getListMateriasPrimas().add(materiaPrima);
						}else {
							for (BatchRastreabilidade rastreabilidade : batch.getRastreabilidade()) {
								final OPMateriaPrimaReportView rawMaterial = new OPMateriaPrimaReportView();
								
								final LoteExpediente loteExpediente = rastreabilidade.getLoteExpediente();
								rawMaterial.setProdCdProduto(batch.getProduto().getCdProduto());
								rawMaterial.setProdNmProduto(batch.getProduto().getNmProduto());
								rawMaterial.setCdUnidadeMedida(batch.getProduto().getUnidadeMedida().getCdUnidadeMedida());
								rawMaterial.setCdUnidadeMedidaGer(batch.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
								rawMaterial.setMateriaPrimaQtPrincipal(DecimalUtil.dividir(DecimalUtil.multiplicar(rastreabilidade.getPeLoteExpediente(), materiaPrima.getMateriaPrimaQtPrincipal(), 8), Double.valueOf(100.0), 8));
								rawMaterial.setMateriaPrimaQtGerencial(DecimalUtil.dividir(DecimalUtil.multiplicar(rastreabilidade.getPeLoteExpediente(), materiaPrima.getMateriaPrimaQtGerencial(), 8), Double.valueOf(100.0), 8));
								rawMaterial.setDtExpediente(DateTimeFormat.shortDate().print(loteExpediente.getExpediente().getDtExpediente()));
								rawMaterial.setDtExpedienteOP(loteExpediente.getExpediente().getDtExpediente());
								rawMaterial.setNrLoteExpediente(loteExpediente.toFormatedString());
								rawMaterial.setExpedienteOrigem(loteExpediente.getExpediente().getPais().getNmPais());
								rawMaterial.setNmFornecedor(loteExpediente.getExpediente().getPessoaFornecedor().getNmFantasia());
								rawMaterial.setQtPrincipalExpediente(loteExpediente.getExpediente().getQtPeles());

								opView.getListMateriasPrimas().add(rawMaterial);
							}
						}
						
					}else {
						opView.getListMateriasPrimas().add(materiaPrima);
					}
				}
			}
		}
	}
	
	public void getMateriaPrimaComOuSemBatchRastreabilidadeSSC(final List<OrdemProducaoReportView> listOrdensProducoes) {
		final Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
		final List<OPMateriaPrimaReportView> materiasPrimas = getBatchesItemAberturaOP(idsOrdensProducoes);

		for (OrdemProducaoReportView opView : listOrdensProducoes) {
			opView.setListMateriasPrimas(new ArrayList<OPMateriaPrimaReportView>());
			for (OPMateriaPrimaReportView materiaPrima : materiasPrimas) {
				if (opView.getIdOrdemProducao().equals(materiaPrima.getOrprIdOrdemProducao())) {
					final Batch batch = materiaPrima.getBatch();
					if(batch != null) {
						if(batch instanceof LoteExpedienteBatch) {
							final LoteExpediente loteExpediente = ((LoteExpedienteBatch)batch).getLoteExpediente();
							materiaPrima.setNrLoteExpediente(loteExpediente.toFormatedString());
							materiaPrima.setDtExpediente(DateTimeFormat.shortDate().print(loteExpediente.getExpediente().getDtExpediente()));
							materiaPrima.setDtExpedienteOP(loteExpediente.getExpediente().getDtExpediente());
							materiaPrima.setExpedienteOrigem(loteExpediente.getExpediente().getPais().getNmPais());
							materiaPrima.setNmFornecedor(loteExpediente.getExpediente().getPessoaFornecedor().getNmFantasia());
							materiaPrima.setQtPrincipalExpediente(loteExpediente.getExpediente().getQtPeles().doubleValue());
							opView.getListMateriasPrimas().add(materiaPrima);
						}else {
							final OPMateriaPrimaReportView rawMaterial = new OPMateriaPrimaReportView();
							rawMaterial.setProdCdProduto(batch.getProduto().getCdProduto());
							rawMaterial.setProdNmProduto(batch.getProduto().getNmProduto());
							rawMaterial.setCdUnidadeMedida(batch.getProduto().getUnidadeMedida().getCdUnidadeMedida());
							rawMaterial.setCdUnidadeMedidaGer(batch.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
							rawMaterial.setMateriaPrimaQtPrincipal(materiaPrima.getMateriaPrimaQtPrincipal());
							rawMaterial.setMateriaPrimaQtGerencial(materiaPrima.getMateriaPrimaQtGerencial());
							rawMaterial.setBatch(batch);
							
							final String nrLote = toFormattedOrigemBatch(batch);
							rawMaterial.setOrigemBatchFormatted(nrLote);

							opView.getListMateriasPrimas().add(rawMaterial);
						}
						
					}else {
						opView.getListMateriasPrimas().add(materiaPrima);
					}
				}
			}
			Collections.sort(opView.getListMateriasPrimas());
		}
	}
	
	private String toFormattedOrigemBatch(final Batch batch) {
		if(batch instanceof VolumeBatch) {
			return toFormattedOrigemBatch(((VolumeBatch)batch).getBatchOrigem());
		}
		
		return batch.toFormattedString();
	}

	private List<OPMateriaPrimaReportView> getBatchesItemAberturaOP(final Set<Integer> idsOrdensProducoes) {
		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select iaop.quantidade as materiaPrimaQtPrincipal ");
		hql.append(", iaop.quantidadeGer as materiaPrimaQtGerencial ");
		hql.append(", orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append(", coalesce(prod.cdProduto, prod2.cdProduto) as prodCdProduto ");
		hql.append(", coalesce(prod.nmProduto, prod2.nmProduto) as prodNmProduto ");
		hql.append(", coalesce(unme.cdUnidadeMedida, unme2.cdUnidadeMedida) as cdUnidadeMedida ");
		hql.append(", coalesce(unmeg.cdUnidadeMedida, unmeg2.cdUnidadeMedida) as cdUnidadeMedidaGer ");
		hql.append(", abop.dtAberturaOp as dtAberturaOP ");

		hql.append(", batc as batch ");

		hql.append("from ItemAberturaOP as iaop ");
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join abop.ordemProducao orpr ");
		hql.append("inner join iaop.produto as prod2 ");
		hql.append("inner join prod2.unidadeMedida as unme2 ");
		hql.append("inner join prod2.unidadeMedidaGerencial as unmeg2 ");
		hql.append(" left join iaop.batch as batc ");
		hql.append(" left join batc.produto as prod ");
		hql.append(" left join prod.unidadeMedida as unme ");
		hql.append(" left join prod.unidadeMedidaGerencial as unmeg ");
		hql.append("where 1 = 1 ");

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOrdensProducoes), "orpr.idOrdemProducao", hql, parameters);

		hql.append("group by iaop.quantidade ");
		hql.append(", iaop.quantidadeGer ");
		hql.append(", orpr.idOrdemProducao ");
		hql.append(", abop.dtAberturaOp ");
		hql.append(", coalesce(prod.cdProduto, prod2.cdProduto) ");
		hql.append(", coalesce(prod.nmProduto, prod2.nmProduto) ");
		hql.append(", coalesce(unme.cdUnidadeMedida, unme2.cdUnidadeMedida) ");
		hql.append(", coalesce(unmeg.cdUnidadeMedida, unmeg2.cdUnidadeMedida) , ");

		hql.append(dao.createGroupByForBean(Batch.class, "batc"));

		hql.append(" order by orpr.idOrdemProducao ");

		return dao.namedQuery(OPMateriaPrimaReportView.class, hql.toString(), parameters);
	}


}
