/*
 * Maintains fiscal-coupon equipment records and their Z reductions. Saving equipment copies the
 * document model from its invoice series and rejects a new record that repeats the document model,
 * equipment model and serial number of an existing one, and load walks the whole reduction graph
 * beneath one equipment. The four cria*Idx methods build one child row per indexer parameter of a
 * company, each carrying that indexer's economic-index value on a quotation date, with the
 * company's own index fixed at 1. nextReducao hands out ReducaoZ ids from a counter kept in this
 * instance and seeded once from the table.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscalIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.EquipamentoCupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscalIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.ReducaoZ;
import com.belrifen.antara.fiscal.escritafiscal.domain.RegistroAnaliticoCupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoCupomFiscalIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoItemMovtoDiarioCupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.TotalizadorParcialReducaoZ;
import com.belrifen.antara.fiscal.escritafiscal.domain.TotalizadorParcialReducaoZIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.SerieNotaFiscalBO;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class CupomFiscalService {
	@Resource
	DaoManager dao;
	@Resource(name = "SerieNotaFiscalBO")
	SerieNotaFiscalBO serieNotaFiscalBO;
	@Resource(name = "ParametroIndexadorBO")
	ParametroIndexadorBO parametroIndexadorBO;
	@Resource(name = "IndiceEconomicoBO")
	IndiceEconomicoBO indiceEconomicoBO;
	@Resource(name = "ProdutoBO")
	ProdutoBO produtoBO;

	public List<EquipamentoCupomFiscal> query(EquipamentoCupomFiscal bean) {
		return dao.queryByExample(EquipamentoCupomFiscal.class, bean);
	}

	public void delete(EquipamentoCupomFiscal bean) {
		dao.delete(bean);
	}

	@AntaraTransactional
	public void save(EquipamentoCupomFiscal bean) {
		// The series is reloaded by its id, so only the id of the bean's series matters, not the
		// other values it carries.
		SerieNotaFiscal serieNotaFiscal = serieNotaFiscalBO.get(bean.getSerieNotaFiscal().getIdSerieNotaFiscal());
		if (serieNotaFiscal.getEspecieNotaFiscal().getModeloDocumento() != null) {
			// The model must be copied before validation, because the duplicate query filters on
			// cdModeloDocumento.
			bean.setCdModeloDocumento(serieNotaFiscal.getEspecieNotaFiscal().getModeloDocumento().getValue());
			// Only new equipment (null id) is checked, so editing an existing record is not
			// counted against itself.
			if (bean.getIdEquipamentoCupomFiscal() == null)
				validaEquipamentoCupomFiscal(bean);
			dao.save(bean);
		} else {

			// A series without a document model stops the save before anything is written.
			throw new BusinessRuleException("Serie sem Modelo Documento");
		}
	}

	private void validaEquipamentoCupomFiscal(EquipamentoCupomFiscal bean) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(eqcf)                  ");
		hql.append(" from EquipamentoCupomFiscal as eqcf ");
		hql.append(" where eqcf.cdModeloDocumento = ?    ");
		hql.append("   and eqcf.nmModeloEquipamento = ?  ");
		hql.append("   and eqcf.nrSeriaFabricacaoECF = ? ");
		
		// The three values bind in the order of the ? marks. If one stored equipment already has
		// the same model document, model and serial number, count is 1 and the save is refused.
		Long count = (Long) dao.uniqueResult(hql.toString(), bean.getCdModeloDocumento(), bean.getNmModeloEquipamento(), bean.getNrSeriaFabricacaoECF());
		if (count > 0)
			throw new BusinessRuleException("Existe cupom com mesmos registros.");

	}

	public EquipamentoCupomFiscal load(EquipamentoCupomFiscal selection) {
		// Only the id of selection is used; the entity is reloaded, and its graph is initialized
		// level by level below.
		EquipamentoCupomFiscal load = dao.load(EquipamentoCupomFiscal.class, selection.getIdEquipamentoCupomFiscal());
		dao.initialize(load);
		dao.initialize(load.getEmpresa());
		dao.initialize(load.getSerieNotaFiscal());
		// Nesting follows the graph: reductions, then per reduction its coupons, analytic records
		// and partial totals. Each lower level is reached only through the one above.
		if (CollectionsUtil.isNotEmpty(load.getReducoesZ()))
			for (ReducaoZ reducaoZ : load.getReducoesZ()) {
				dao.initialize(reducaoZ);
				dao.initialize(reducaoZ.getEmpresa());
				dao.initialize(reducaoZ.getEquipamentoCupomFiscal());
				if (CollectionsUtil.isNotEmpty(reducaoZ.getCuponsFiscais()))
					for (CupomFiscal cupomFiscal : reducaoZ.getCuponsFiscais()) {
						dao.initialize(cupomFiscal);
						dao.initialize(cupomFiscal.getEmpresa());
						dao.initialize(cupomFiscal.getCondicaoPagamento());
						dao.initialize(cupomFiscal.getReducaoZ());
						dao.initialize(cupomFiscal.getPessoa());
						dao.initialize(cupomFiscal.getNotaCliente());
						// Each index row's parametroIndexador is dereferenced to reach its
						// economic index, so every index row needs a parameter.
						for (CupomFiscalIdx cupomIdx : cupomFiscal.getCupomFiscalIdx()) {
							dao.initialize(cupomIdx);
							dao.initialize(cupomIdx.getParametroIndexador());
							dao.initialize(cupomIdx.getParametroIndexador().getIndiceEconomico());
						}
						if (CollectionsUtil.isNotEmpty(cupomFiscal.getItensCuponsFiscais()))
							for (ItemCupomFiscal itemCupomFiscal : cupomFiscal.getItensCuponsFiscais()) {

								dao.initialize(itemCupomFiscal);
								dao.initialize(itemCupomFiscal.getUnidadeMedida());
								dao.initialize(itemCupomFiscal.getCupomFiscal());
								dao.initialize(itemCupomFiscal.getItemNatureza());
								dao.initialize(itemCupomFiscal.getNaturezaOperacao());
								dao.initialize(itemCupomFiscal.getTributacao());
								// The product is not initialized from the item. It is fetched
								// through ProdutoBO by cdProduto and set on the item, replacing
								// what the item referenced.
								itemCupomFiscal.setProduto(produtoBO.get(itemCupomFiscal.getCdProduto()));
								for (ItemCupomFiscalIdx itemCupomIdx : itemCupomFiscal.getItemCupomFiscalIdx()) {

									dao.initialize(itemCupomIdx);
									dao.initialize(itemCupomIdx.getParametroIndexador());
									dao.initialize(itemCupomIdx.getParametroIndexador().getIndiceEconomico());
								}
							}
					}
				if (CollectionsUtil.isNotEmpty(reducaoZ.getRegistroAnaliticoCupomFiscals()))
					for (RegistroAnaliticoCupomFiscal registroAnaliticoCupomFiscal : reducaoZ.getRegistroAnaliticoCupomFiscals()) {
						dao.initialize(registroAnaliticoCupomFiscal);
						dao.initialize(registroAnaliticoCupomFiscal.getEmpresa());
						dao.initialize(registroAnaliticoCupomFiscal.getItemNatureza());
						dao.initialize(registroAnaliticoCupomFiscal.getReducaoZ());
					}

				if (CollectionsUtil.isNotEmpty(reducaoZ.getTotalizadorParcialReducaoZ()))
					for (TotalizadorParcialReducaoZ total : reducaoZ.getTotalizadorParcialReducaoZ()) {
						dao.initialize(total);
						dao.initialize(total.getEmpresa());

						// Movement summaries hang under each partial total, and each summary
						// carries its own index rows.
						if (CollectionsUtil.isNotEmpty(total.getResumosItensMovtos()))
							for (ResumoItemMovtoDiarioCupomFiscal resumo : total.getResumosItensMovtos()) {
								dao.initialize(resumo);
								dao.initialize(resumo.getEmpresa());
								dao.initialize(resumo.getTotalizadorParcialReducaoZ());
								dao.initialize(resumo.getUnidadeMedida());
								dao.initialize(resumo.getProduto());
								for (ResumoCupomFiscalIdx resumoIdx : resumo.getResumosIdx()) {
									dao.initialize(resumoIdx);
									dao.initialize(resumoIdx.getParametroIndexador());
									dao.initialize(resumoIdx.getParametroIndexador().getIndiceEconomico());
								}
							}
						// The total's index rows are handled after its summaries, using the same
						// parameter-and-index pattern.
						for (TotalizadorParcialReducaoZIdx totalidx : total.getTotalizadorIdx()) {
							dao.initialize(totalidx);
							dao.initialize(totalidx.getParametroIndexador());
							dao.initialize(totalidx.getParametroIndexador().getIndiceEconomico());
						}
					}
			}
		return load;
	}

	public List<ReducaoZ> queryReducaoZ(ReducaoZ bean) {
		// Each match has its empresa and equipment initialized, the same pair loadReducaoZ
		// prepares for a single reduction.
		List<ReducaoZ> queryByExample = dao.queryByExample(ReducaoZ.class, bean);
		for (ReducaoZ z : queryByExample) {
			dao.initialize(z);
			dao.initialize(z.getEmpresa());
			dao.initialize(z.getEquipamentoCupomFiscal());
		}

		return queryByExample;
	}

	public void deleteReducaoZ(ReducaoZ bean) {
		dao.delete(bean);
	}

	public void saveReducaoZ(ReducaoZ bean) {
		dao.save(bean);
	}

	public ReducaoZ loadReducaoZ(ReducaoZ selection) {
		// Reloads by the selection's id and initializes only the reduction, its empresa and
		// equipment, not its coupons or totals.
		ReducaoZ load = dao.load(ReducaoZ.class, selection.getIdReducaoZ());
		dao.initialize(load);
		dao.initialize(load.getEmpresa());
		dao.initialize(load.getEquipamentoCupomFiscal());

		return load;
	}
	/**
	 * One summary index row is built per indexer parameter of the company. A null parameter list
	 * returns null, while an empty list returns an empty result.
	 */
	public List<ResumoCupomFiscalIdx> criaResumoIdx(Empresa empresa, Date dtCotacao, ResumoItemMovtoDiarioCupomFiscal resumo){
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<ResumoCupomFiscalIdx> result = null;
		if (list != null) {
			result = new ArrayList<ResumoCupomFiscalIdx>();
			// The company's own index is read once per call and compared with each parameter's
			// index below.
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				ResumoCupomFiscalIdx notaClienteImpostoIdx = new ResumoCupomFiscalIdx();
				notaClienteImpostoIdx.setParametroIndexador(parametroIndexador);
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1);
				// The company's index keeps value 1 with no lookup. For example, with two
				// parameters where only the second uses a foreign index, the first row gets 1.0
				// and the second gets the value stored for dtCotacao.
				if (!id.getIndiceEconomico().equals(indiceEmpresa))
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
				notaClienteImpostoIdx.setVlIndEconomico(vlIndEconomico);
				// Amounts start at zero and are filled in elsewhere.
				notaClienteImpostoIdx.setVlPis(new Double(0));
				notaClienteImpostoIdx.setVlCofins(new Double(0));
				notaClienteImpostoIdx.setVlItem(new Double(0));
				// Only this builder inherits the stamp from its parent (the summary), falling back
				// to "usuariopadrao" when that is blank.
				notaClienteImpostoIdx.setUsuarioStamp( (StringUtils.isBlank(resumo.getUsuarioStamp()))? "usuariopadrao" :resumo.getUsuarioStamp());
				notaClienteImpostoIdx.setResumo(resumo);
				result.add(notaClienteImpostoIdx);
			}
		}
		return result;
	}
	
	/**
	 * Same pattern as criaResumoIdx, but for a partial total, with the accumulated value at zero
	 * and a fixed stamp.
	 */
	public List<TotalizadorParcialReducaoZIdx> criaTotalizadorIdx(Empresa empresa, Date dtCotacao, TotalizadorParcialReducaoZ parcialReducaoZ){
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<TotalizadorParcialReducaoZIdx> result = null;
		if (list != null) {
			result = new ArrayList<TotalizadorParcialReducaoZIdx>();
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				TotalizadorParcialReducaoZIdx notaClienteImpostoIdx = new TotalizadorParcialReducaoZIdx();
				notaClienteImpostoIdx.setParametroIndexador(parametroIndexador);
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1);
				if (!id.getIndiceEconomico().equals(indiceEmpresa))
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
				notaClienteImpostoIdx.setVlIndEconomico(vlIndEconomico);
				notaClienteImpostoIdx.setUsuarioStamp("usuariopadrao");
				notaClienteImpostoIdx.setValorAcumulado(new Double(0));
				notaClienteImpostoIdx.setParcialReducaoZ(parcialReducaoZ);
				result.add(notaClienteImpostoIdx);
			}
		}
		return result;
	}
	
	/**
	 * Same pattern for a coupon: the total, PIS and COFINS start at zero and each row points back
	 * to cupomFiscal.
	 */
	public List<CupomFiscalIdx> criaCupomFiscalIdx(Empresa empresa, Date dtCotacao, CupomFiscal cupomFiscal){
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<CupomFiscalIdx> result = null;
		if (list != null) {
			result = new ArrayList<CupomFiscalIdx>();
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				CupomFiscalIdx notaClienteImpostoIdx = new CupomFiscalIdx();
				notaClienteImpostoIdx.setParametroIndexador(parametroIndexador);
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1);
				if (!id.getIndiceEconomico().equals(indiceEmpresa))
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
				notaClienteImpostoIdx.setVlIndEconomico(vlIndEconomico);
				notaClienteImpostoIdx.setVlTotal(new Double(0));
				notaClienteImpostoIdx.setVlPis(new Double(0));
				notaClienteImpostoIdx.setUsuarioStamp("usuariopadrao");
				notaClienteImpostoIdx.setVlCofins(new Double(0));
				notaClienteImpostoIdx.setCupomFiscal(cupomFiscal);
				result.add(notaClienteImpostoIdx);
			}
		}
		return result;
	}
	
	/**
	 * Same pattern for a coupon item: the item, PIS and COFINS values start at zero and each row
	 * points back to itemCupomFiscal.
	 */
	public List<ItemCupomFiscalIdx> criaItemCupomIdx(Empresa empresa, Date dtCotacao, ItemCupomFiscal itemCupomFiscal){
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<ItemCupomFiscalIdx> result = null;
		if (list != null) {
			result = new ArrayList<ItemCupomFiscalIdx>();
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				ItemCupomFiscalIdx notaClienteImpostoIdx = new ItemCupomFiscalIdx();
				notaClienteImpostoIdx.setParametroIndexador(parametroIndexador);
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1);
				if (!id.getIndiceEconomico().equals(indiceEmpresa))
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
				notaClienteImpostoIdx.setVlIndEconomico(vlIndEconomico);
				notaClienteImpostoIdx.setVlItem(new Double(0));
				notaClienteImpostoIdx.setVlPis(new Double(0));
				notaClienteImpostoIdx.setVlCofins(new Double(0));
				notaClienteImpostoIdx.setUsuarioStamp("usuariopadrao");

				notaClienteImpostoIdx.setItemCupomFiscal(itemCupomFiscal);
				result.add(notaClienteImpostoIdx);
			}
		}
		return result;
		
	}
	
	// cached value; loaded from the highest existing ReducaoZ id on first use
	private Integer nextReducao = 0;

	/**
	 * The first call, while the cache is 0, reads the highest ReducaoZ id and returns it plus one.
	 * With ids up to 41 it returns 42, or 1 when there are no rows. Later calls advance the cached
	 * value by one and return it. The cache lives in this service instance.
	 */
	public synchronized Integer nextReducao() {
		// Zero marks the counter as not yet seeded. Synchronization keeps two callers from seeding
		// it twice or receiving the same value.
		if (nextReducao.intValue() == 0) {
			StringBuffer hql = new StringBuffer();
			hql.append(" select max(z.idReducaoZ) from ReducaoZ as z ");

			Object result = dao.uniqueResult(hql.toString());
			if (result != null) {
				// The cast assumes max(idReducaoZ) comes back as an Integer.
				int resultInt = (Integer) result;
				nextReducao = new Integer(resultInt + 1);
			} else {
				nextReducao = 1;
			}

			// The seeded value already includes the +1, so it is returned without another
			// increment.
			return nextReducao;
		}
		// After a first call that returned 42, this call returns 43, without reading the table
		// again.
		nextReducao = nextReducao.intValue() + 1;
		return nextReducao;

	}
}
