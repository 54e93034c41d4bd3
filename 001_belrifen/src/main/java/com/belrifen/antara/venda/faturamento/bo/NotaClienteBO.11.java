package com.belrifen.antara.venda.faturamento.bo;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueNFS;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioFilter;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioSubNotaView;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class NotaClienteBO extends BOTemplate {

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource
	private SaldoProdutoDAO saldoProdutoDAO;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	public List<MovimentoEstoqueNFS> retornaMovimentosEstoqueNotaCliente(NotaCliente notaCliente) {
		final StringBuffer hql = new StringBuffer();
		final List<Object> params = new ArrayList<>();

		hql.append(" select menf  ");
		hql.append(" from MovimentoEstoqueNFS as menf ");
		hql.append(" inner join fetch menf.movimentoEstoque as moes ");
		hql.append(" inner join menf.itemNotaCliente as itnc ");
		hql.append(" inner join itnc.notaCliente as nocl ");

		hql.append(" where 1=1 ");
		hql.append(" and nocl.idNotaCliente = ? ");
		params.add(notaCliente.getIdNotaCliente());

		return dao.query(hql.toString(), params.toArray());
	}

	public NotaCliente getNotaClienteSemInitialize(Integer idNotaFiscal) {

		final StringBuffer hql = new StringBuffer();
		final List<Object> params = new ArrayList<>();

		hql.append(" select nocl  ");
		hql.append(" from NotaCliente nocl ");
		hql.append(" left join fetch nocl.notaFiscalSaida nofi");
		hql.append(" left join fetch nocl.indiceEconomico inec");
		hql.append(" where 1=1 ");
		hql.append(" and nofi.idNotaFiscal = ? ");

		params.add(idNotaFiscal);

		return (NotaCliente) dao.uniqueResult(hql.toString(), params.toArray());
	}

	public boolean notaSaidaPossuiMovimentoEstoqueVinculado(NotaCliente notaSaida) {
		boolean result = false;
		NotaCliente notaCliente = dao.load(NotaCliente.class, notaSaida.getIdNotaCliente());
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (itemMovimentaEstoque(itemNotaCliente)) {
				result = possuiMovimentoNormal(itemNotaCliente);
				if (result) {
					return true;
				}
			}
		}
		return result;
	}

	private boolean itemMovimentaEstoque(ItemNotaCliente itemNotaCliente) {
		return itemNotaCliente.getItensNotasOrdensProducoes() != null
				&& itemNotaCliente.getItensNotasOrdensProducoes().size() > 0;
	}

	private boolean possuiMovimentoNormal(ItemNotaCliente itemNotaCliente) {
		for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente
				.getItensNotasOrdensProducoes()) {
			for (MovimentoEstoque movimentoEstoque : itemNotaOrdemProducao.getMovimentosEstoques()) {
				if ("N".equals(movimentoEstoque.getDmSituacao())) {
					return true;
				}
			}
		}
		return false;
	}

	public NotaCliente getNotaClienteNFe(String nrNotaCliente) {

		final StringBuffer hql = new StringBuffer();
		hql.append("select nocl from NotaCliente nocl ");
		hql.append("where nocl.notaFiscalSaida is not null ");
		hql.append("and nocl.nrNotaFiscalCliente = ? ");

		final NotaCliente notaCliente = (NotaCliente) dao.uniqueResult(hql.toString(),
				Integer.parseInt(nrNotaCliente));
		if (notaCliente != null) {
			dao.initialize(notaCliente.getNotaFiscalSaida());
		}
		return notaCliente;
	}

	public MovimentoEstoque getMovimentoEstoqueItemNotaOrdemProducao(
			Integer idItemNotaOrdemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append("select moes ");
		hql.append("from ItemNotaOrdemProducao inop ");
		hql.append("inner join inop.movimentosEstoques moes ");
		hql.append("where inop.idItemNotaOrdemProducao = ? ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmMovimento = 'S' ");

		MovimentoEstoque moes = (MovimentoEstoque) dao.uniqueResult(hql.toString(),
				idItemNotaOrdemProducao);

		if (moes != null) {
			for (MovimentoEstoqueMoeda moem : moes.getMovimentosEstoquesMoedas()) {
				dao.initialize(moem.getParametroIndexador());
			}
		}

		return moes;
	}

	public List<SaldoVolumeBatchDTO> getSaldosVolumes(ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter) {
		return saldoProdutoDAO.getSaldosVolumes(consultaSaldoVolumeFilter);
	}

	public List<RomaneioItem> getRomaneiosItens(NotaCliente notaCliente) {
		final Map<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();
		hql.append("select roit ");
		hql.append("from RomaneioItem roit ");
		hql.append("inner join fetch roit.romaneio roma ");
		hql.append("inner join fetch roit.unidadeMedida unme ");
		hql.append("inner join fetch roit.unidadeMedidaGer unmg ");
		hql.append("left  join fetch roit.itemPedido itpe ");
		hql.append("left  join fetch itpe.pedido pedi ");
		hql.append("inner join fetch roma.romaneiosNotasClientes as ronc ");
		hql.append("where ronc.notaCliente.idNotaCliente = :idNotaCliente ");
		parameters.put("idNotaCliente", notaCliente.getIdNotaCliente());
		hql.append("order by roma.nrRomaneio, roit.sqRomaneioItem  ");
		return dao.namedQuery(hql.toString(), parameters);
	}

	public List<VinculoItemPedidoNotaRomaneioSubNotaView> carregaItensNotasClientesComItensPedidos(
			Set<Integer> idsItensPedidos, VinculoItemPedidoNotaRomaneioFilter filter) {
		final HashMap<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append(", nocl.nrNotaFiscalCliente as nrNotaCliente ");
		hql.append(", nocl.idNotaCliente as nrControleNota ");
		hql.append(", itnc.sqItemNotaCliente as sqItem ");
		hql.append(", itnc.idItemNotaCliente as idItemNotaCliente ");
		hql.append(", itnc.qtItem as qtPrincipal ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", iidx.vlItem as vlItem ");
		hql.append(", itnc.qtItemGer as qtGerencial ");
		hql.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append("from MovimentoPedido as mope ");
		hql.append("inner join mope.itemNotaCliente as itnc ");
		hql.append("inner join itnc.unidadeMedida as unme ");
		hql.append("inner join itnc.unidadeMedidaGer as unmeg ");
		hql.append("inner join itnc.itensNotasClientesIdx as iidx ");
		hql.append("inner join iidx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itnc.produto as prod ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("where 1=1 ");
		hql.append("and nocl.dmSituacao <> '9' ");
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensPedidos), "itpe.idItemPedido", hql,
				parameters);

		hql.append("group by itpe.idItemPedido ");
		hql.append(", nocl.nrNotaFiscalCliente ");
		hql.append(", nocl.idNotaCliente ");
		hql.append(", itnc.sqItemNotaCliente ");
		hql.append(", itnc.idItemNotaCliente ");
		hql.append(", itnc.qtItem  ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", iidx.vlItem  ");
		hql.append(", itnc.qtItemGer  ");
		hql.append(", unmeg.idUnidadeMedida  ");
		hql.append(", unmeg.cdUnidadeMedida  ");
		hql.append(", prod.cdProduto  ");
		hql.append(", prod.nmProduto  ");
		hql.append(" order by nocl.nrNotaFiscalCliente, nocl.idNotaCliente, itnc.sqItemNotaCliente  ");

		return dao.namedQuery(VinculoItemPedidoNotaRomaneioSubNotaView.class, hql.toString(),
				parameters);
	}

	public List<ItemNotaFiscalFornecedorCliente> buscaItemNotaFiscalFornecedorCliente(
			Set<Integer> idsItensNotasClientes, VinculoItemPedidoNotaRomaneioFilter filter) {
		final HashMap<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select infnc ");
		hql.append("from ItemNotaFiscalFornecedorCliente as infnc ");
		hql.append("inner join infnc.itemNotaCliente as itnc ");
		hql.append("inner join infnc.itemNotaFornecedor as itnf ");
		hql.append("where 1=1 ");

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensNotasClientes), "itnc.idItemNotaCliente",
				hql, parameters);

		return dao.namedQuery(hql.toString(), parameters);
	}

	public List<NotaCliente> getNotasClientesByRomaneio(Integer value) {
		final HashMap<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select nocl ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.romaneiosNotasClientes ronc ");
		hql.append("inner join ronc.romaneio as roma ");
		hql.append("where roma.idRomaneio = :idRomaneio ");
		parameters.put("idRomaneio", value);

		return dao.namedQuery(hql.toString(), parameters);
	}

	public NotaCliente findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ItemNotaCliente.class);
		criteria.add(Restrictions.eq("origemPreLancamento", origemPreLancamento));
		criteria.setProjection(Projections.property("notaCliente"));

		return (NotaCliente) dao.uniqueResultByDetachedCriteria(criteria);
	}

	public NotaCliente getNotaClientePelaNotaFiscalSaida(NotaFiscal notaFiscal) {
		final HashMap<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select nocl ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.notaFiscalSaida nofi ");
		hql.append("where nofi.idNotaFiscal = :idNotaFiscal ");
		parameters.put("idNotaFiscal", notaFiscal.getIdNotaFiscal());

		NotaCliente notaCliente = (NotaCliente) dao.uniqueNamedQuery(hql.toString(), parameters);
		if (notaCliente != null) {
			dao.initialize(notaCliente.getPessoa());
			dao.initialize(notaCliente.getSerieNotaFiscal());
			dao.initialize(notaCliente.getNotaFiscalSaida());
		}

		return notaCliente;
	}

	public List<ItemNotaOrdemProducao> findEstoquesNotaCliente(Integer idNotaCliente) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ItemNotaOrdemProducao.class);
		criteria.createAlias("itemNotaCliente", "itnc");
		criteria.createAlias("itnc.notaCliente", "nocl");
		criteria.add(Restrictions.eq("nocl.idNotaCliente", idNotaCliente));

		return dao.findByDetachedCriteria(criteria);
	}

	public List<ItemNotaClienteIdx> createItemNotaClienteIdxSemVlIndiceEconomico(Empresa empresa,
			LocalDate dtCotacao) {
		List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<ItemNotaClienteIdx> result = new ArrayList<ItemNotaClienteIdx>();
		if (list != null) {
			for (ParametroIndexador parametroIndexador : list) {
				ItemNotaClienteIdx itemNotaClienteIdx = new ItemNotaClienteIdx();
				itemNotaClienteIdx.setParametroIndexador(parametroIndexador);
				itemNotaClienteIdx.setVlIndEconomico(0.0);
				itemNotaClienteIdx.setVlDescontoAcrescimo(0.0);
				itemNotaClienteIdx.setVlDespesasAcessorias(0.0);
				itemNotaClienteIdx.setVlFrete(0.0);
				itemNotaClienteIdx.setVlItem(0.0);
				itemNotaClienteIdx.setVlSeguro(0.0);
				itemNotaClienteIdx.setVlServico(0.0);
				itemNotaClienteIdx.setVlUnitario(0.0);
				result.add(itemNotaClienteIdx);
			}
		}
		return result;
	}

	/**
	 * retorna se existe uma notacliente com o mesmo nro notacliente
	 * do notaCliente e da mesma empresa
	 */
	public boolean verificaNroNotaClienteExistente(NotaCliente notaCliente) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select count(nocl) ");
		hql.append("from NotaCliente nocl ");
		hql.append("where nocl.empresa = :empresa ");
		hql.append("and nocl.nrNotaFiscalCliente = :nroNotaCliente ");

		params.put("empresa", notaCliente.getEmpresa());
		params.put("nroNotaCliente", notaCliente.getNrNotaFiscalCliente());

		Long result = (Long) this.dao.uniqueNamedQuery(hql.toString(), params);

		return (result != null && result > 0);
	}

	/**
	 * Remove os ItemNotaFiscalFornecedorCliente que estão vinculados
	 * à notacliente
	 */
	public void removeVinculosListaSeparacaoTransferencia(NotaCliente notaCliente) {
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (CollectionsUtil.isNotEmpty(itemNotaCliente.getItensNotasFornecedoresClientes())) {
				for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : itemNotaCliente
						.getItensNotasFornecedoresClientes()) {
					this.dao.delete(itemNotaFiscalFornecedorCliente);
				}
			}
		}
	}

	public boolean existeRomaneioVinculado(Integer idNotaCliente) {
		final HQLBuilder hql = new HQLBuilder();
		hql.append("select count(rovo) ");
		hql.append("from RomaneioVolume as rovo ");
		hql.append("inner join rovo.notaCliente as nocl ");
		hql.append("where nocl.idNotaCliente = :idNotaCliente ", idNotaCliente);

		final Number countRomaneios = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return countRomaneios.intValue() > 0;
	}

	@AntaraTransactional
	public void cancelaMovimentosNotaCliente(Integer idNotaCliente) {
		final NotaCliente notaCliente = (NotaCliente)dao.load(NotaCliente.class, idNotaCliente);
		this.validaCancelamentoMovimentosNotaCliente(notaCliente);

		this.processadorDocumento.processarCancelamento(notaCliente);
		this.estornarMovimentoEstoque(notaCliente);
		this.excluirVinculoItemPedido(notaCliente);
		this.cancelaVinculoRomaneioRomaneioVolume(notaCliente);
		notaCliente.getRomaneiosNotasClientes().clear();
		this.apagaVinculosMovimentosEstoquesNFS(notaCliente);
		this.deleteMovimentosPedidosNotaCliente(notaCliente);

		dao.save(notaCliente);
		dao.flush();

	}

	private void validaCancelamentoMovimentosNotaCliente(NotaCliente notaCliente) {
		if (notaCliente.isNaoImpressa()) {
			throw new BusinessRuleException("CANCELAMENTO_PERMITIDO_SOMENTE_PARA_NOTAS_FATURADAS", true);
		}
	}

	public ItemNotaCliente getItemNotaCliente(ItemNotaFiscal itemNotaFiscal) {
		StringBuilder hql = new StringBuilder();
		hql.append("select incl from NotaCliente nocl ");
		hql.append(" inner join nocl.notaFiscalSaida nfsa ");
		hql.append(" inner join nfsa.itensNotasFiscaisSaida infs ");
		hql.append(" inner join nocl.itensNotasClientes incl ");
		hql.append(" where infs.id = ? ");
		hql.append(" and incl.sqItemNotaCliente = infs.sqItemNotaFiscal ");

		ItemNotaCliente result = (ItemNotaCliente) dao.uniqueResult(hql.toString(), itemNotaFiscal.getIdItemNotaFiscal());

		return result;
	}

}
