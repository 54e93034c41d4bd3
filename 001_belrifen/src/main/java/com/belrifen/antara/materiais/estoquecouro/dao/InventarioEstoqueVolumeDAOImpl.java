/*
 * Hibernate DAO for inventories counted by volume. It inherits its query, save, delete, load and
 * initialize helpers from HibernateDaoManager and hands volume and location lookups to the
 * injected BO objects. getVolumesDeUmaLocalizacaoEstoque builds the starting list of
 * InventarioVolume rows for a location. atualizaSaldoVolumes then fills in their balances, using
 * converteQuantidade to bring each gerencial quantity into the inventory's unit. Other methods
 * number inventories, load an inventory together with its associations, find a volume's entry that
 * has not yet been checked, and count the entries that have.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.enums.SituacaoVolumeInventarioEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeLocalizacaoBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeLocalizacao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.InventarioEstoqueVolume;
import com.belrifen.antara.materiais.estoquecouro.domain.InventarioVolume;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * InventarioEstoqueVolumeDAOImpl
 */
@AntaraService
public class InventarioEstoqueVolumeDAOImpl extends HibernateDaoManager implements InventarioEstoqueVolumeDAO{

	@Resource
	private VolumeLocalizacaoBO volumeLocalizacaoBO;
	
	@Resource
	private VolumeBO volumeBO;

	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	/**
	 * Bound by name to the saldoProdutoDAOImpl bean. It provides the volume balances used by
	 * atualizaSaldoVolumes.
	 */
	@Resource(name="saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	/**
	 *
	 * Método para retornar o proximo número no inventario
	 *
	 * @return
	 */
	@Override
	public Integer getProximoNumeroInventario(){
		final StringBuffer hql = new StringBuffer();
		hql.append(" select MAX (inev.nrInventarioEstoque) ");
		hql.append(" from InventarioEstoqueVolume as inev ");
		
		// Takes the highest existing inventory number plus one, so a maximum of 41 gives 42. When
		// there are no inventories, MAX returns null and the result is 1.
		final Integer numero = (Integer) uniqueNamedQuery(hql.toString(), new HashMap<String, Object>());
		if (numero == null){
			return new Integer(1);
		}
		return numero + 1;
	}
	
	@Override
	public List<InventarioVolume> getVolumesDeUmaLocalizacaoEstoque(final LocalDate dtEmissao, final Empresa empresa, final LocalizacaoEstoque localizacaoEstoque) {
		// The example filter sets only the location. Each volume is kept once, by idVolume, using
		// the first row that mentions it: a volume that appears in two rows yields one
		// InventarioVolume with the first row's location.
		VolumeLocalizacao filter = new VolumeLocalizacao();
		filter.setLocalizacaoEstoque(localizacaoEstoque);
		final List<VolumeLocalizacao> list = this.volumeLocalizacaoBO.queryByExample(filter,dtEmissao, empresa);
		final Set<Integer> volumesUnicos = new HashSet<Integer>();
		final List<InventarioVolume> result = new ArrayList<InventarioVolume>();
		if (CollectionsUtil.isNotEmpty(list)) {
			InventarioVolume inventarioVolume = null;
			for (VolumeLocalizacao volumeLocalizacao : list) {
				if(!volumesUnicos.contains(volumeLocalizacao.getVolume().getIdVolume())){
					volumesUnicos.add(volumeLocalizacao.getVolume().getIdVolume());
					inventarioVolume = new InventarioVolume();
					//Salvo como inventário antara
					inventarioVolume.setDmSituacaoVolumeInventario(SituacaoVolumeInventarioEnum.INVENTARIO_ANTARA);
					inventarioVolume.setVolume(volumeLocalizacao.getVolume());
					inventarioVolume.setLocalizacaoEstoque(volumeLocalizacao.getLocalizacaoEstoque());
					result.add(inventarioVolume);
				}
			}
		}
		return result;
	}

	@Override
	public VolumeLocalizacao getVolumeLocalizacao(final Integer idVolume, final Empresa empresa, final LocalDate dtEossao) {
		Volume volume;
		// Any exception raised while fetching the volume makes this method return null.
		try {
			volume = this.volumeBO.getVolume(idVolume);
		} catch (Exception e) {
			return null;
		}
		final VolumeLocalizacao volumeLocalizacao = new VolumeLocalizacao();
		volumeLocalizacao.setVolume(volume);
		final List<LocalizacaoEstoque> localizacoesEstoques = this.localizacaoEstoqueBO.getVolumeFromLocalizacaoEstoque(volume, empresa, dtEossao);
		
		// Each found location overwrites the previous one, so the last one wins. When the list is
		// empty, the location stays null.
		for(final LocalizacaoEstoque localizacaoPesquisada : localizacoesEstoques) {
			volumeLocalizacao.setLocalizacaoEstoque(localizacaoPesquisada);
		}
		return volumeLocalizacao;
	}

	@Override
	public List<InventarioVolume> atualizaSaldoVolumes(List<InventarioVolume> list, Empresa empresa, UnidadeMedida unidadeMedidaInventario) {
		// A single balance query covers every volume in the list, and each entry is then matched
		// against the results with Volume.equals. For example, two batches of one volume with
		// qtPrincipal 5 and 3 give 8. Entries without a volume are left unchanged, and the same
		// list is returned after being updated in place.
		final ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
		filter.setEmpresa(empresa);
		final Set<Volume> volumes = getVolumes(list);
		filter.setVolumes(volumes);
		//Pesquisa o saldo dos volumes
		final List<SaldoVolumeBatchDTO> saldos = this.saldoProdutoDAO.getSaldosVolumes(filter);
		//atualiza os saldos na lista de volumes
		for(final InventarioVolume inventarioVolume : list){
			Double qtPrincipal = 0d;
			Double qtGerencial = 0d;
			if(inventarioVolume.getVolume()!=null){
				for(final SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldos){
					if(inventarioVolume.getVolume().equals(saldoVolumeBatchDTO.getVolumeBatch().getVolume())){
						qtPrincipal = DecimalUtil.somar(qtPrincipal, saldoVolumeBatchDTO.getQtPrincipal());
						// Each gerencial quantity is converted from its product's gerencial unit
						// into the inventory unit before being added.
						qtGerencial = DecimalUtil.somar(qtGerencial, converteQuantidade(saldoVolumeBatchDTO.getProduto().getUnidadeMedidaGerencial(), unidadeMedidaInventario, saldoVolumeBatchDTO.getQtGerencial()));
					}
				}
				inventarioVolume.setQtPrincipalVolume(qtPrincipal);
				inventarioVolume.setQtGerencialVolume(qtGerencial);
			}
		}
		return list;
	}

	@Override
	public Double converteQuantidade(UnidadeMedida unidadeMedidaVolume, UnidadeMedida unidadeMedidaInventario, Double quantidade) {
		// When both units are equal, the quantity is returned unchanged. When there is no
		// conversion factor, the quantity becomes 0, so that balance adds nothing to the total.
		// unidadeMedidaVolume must not be null.
		if (!unidadeMedidaVolume.equals(unidadeMedidaInventario)) {
			if (this.fatorConversaoBO.existeFatorConversao(unidadeMedidaVolume, unidadeMedidaInventario)) {
				quantidade = this.fatorConversaoBO.converteValor(unidadeMedidaVolume, unidadeMedidaInventario, quantidade);
			} else {
				quantidade = 0d;
			}
		}
		return quantidade;
	}

	private Set<Volume> getVolumes(List<InventarioVolume> list) {
		// A Set removes duplicate volumes by equals and hashCode, so each volume is queried for
		// only once.
		final Set<Volume> volumes = new HashSet<Volume>();
		for(final InventarioVolume inventarioVolume :  list) {
			if(inventarioVolume.getVolume()!=null) {
				volumes.add(inventarioVolume.getVolume());				
			}
		}
		return volumes;
	}

	@Override
	public void deletarInventario(InventarioEstoqueVolume bean) {
		delete(bean);
		
	}

	@Override
	@AntaraTransactional
	public void salvarInventario(InventarioEstoqueVolume bean) {
		save(bean);
	}

	@Override
	public Volume buscaVolume(Integer idVolume) {
		return this.volumeBO.getVolume(idVolume);
	}

	@Override
	public List<InventarioEstoqueVolume> queryList(InventarioEstoqueVolume bean) {
		// After the example query, each inventory and its volume collection are initialized so
		// callers can read them.
		final List<InventarioEstoqueVolume> result = queryByExample(InventarioEstoqueVolume.class, bean, new String[]{"dtEmissao"});
		for(final InventarioEstoqueVolume inventarioEstoqueVolume : result){
			initialize(inventarioEstoqueVolume);
			initialize(inventarioEstoqueVolume.getInventariosVolumes());
		}
		return result;
	}

	@Override
	public InventarioEstoqueVolume carregaInventario(Integer idInventario) {
		// Initializes the inventory's unit, its volumes and its locations. For each volume entry,
		// the volume and its packaging are initialized only when the entry has a volume.
		final InventarioEstoqueVolume bean = load(InventarioEstoqueVolume.class, idInventario);
		initialize(bean);
		initialize(bean.getUnidadeMedida());
		initialize(bean.getInventariosVolumes());
		initialize(bean.getLocalizacoesEstoques());
		for (final LocalizacaoEstoque localizacaoEstoque : bean.getLocalizacoesEstoques()) {
			initialize(localizacaoEstoque);
		}
		if(CollectionsUtil.isNotEmpty(bean.getInventariosVolumes())){
			for(final InventarioVolume inventarioVolume : bean.getInventariosVolumes()){
				initialize(inventarioVolume);
				initialize(inventarioVolume.getUnidadeMedidaConferencia());
				initialize(inventarioVolume.getLocalizacaoEstoque());
				if(inventarioVolume.getVolume() != null){
					initialize(inventarioVolume.getVolume());
					initialize(inventarioVolume.getVolume().getEmbalagem());
				}
			}
		}
		return bean;
	}

	@Override
	public List<Produto> getProdutosFromVolume(Integer idVolume) {

		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		// Grouping by every product column returns each product of the volume once, even when
		// several batches share it.
		hql.append("select prod ");
		hql.append("from VolumeBatch as voba ");
		hql.append("inner join voba.produto as prod ");
		hql.append("inner join voba.volume as volu ");
		hql.append("where 1=1 ");
		hql.append("and volu.idVolume = :idVolume ");
		parameters.put("idVolume", idVolume);
		hql.append("group by ");
		hql.append(createGroupByForBean(Produto.class, "prod"));

		final List<Produto> result = (List<Produto>) namedQuery(hql.toString(), parameters);
		for (final Produto produto : result) {
			ProdutoInitializer.initialize(produto);
		}
		return result;
	}

	@Override
	public InventarioVolume existeVolumeNoInventario(Integer idVolume, Integer idInventarioEstoque) {
		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		// Finds the volume's entry in an inventory whose status is 'A', but only while both typed
		// quantities are still null. Returns null when there is no such entry.
		hql.append("select invo ");
		hql.append("from InventarioVolume invo ");
		hql.append("inner join invo.volume as volu ");
		hql.append("inner join invo.inventarioEstoqueVolume as inev ");
		hql.append("where 1=1 ");
		hql.append("and invo.qtPrincipalDigitada is null ");
		hql.append("and invo.qtGerencialDigitada is null ");
		hql.append("and inev.dmStatus = 'A' ");
		hql.append("and inev.idInventarioEstoque = :idInventarioEstoqueVolume ");
		parameters.put("idInventarioEstoqueVolume", idInventarioEstoque);
		hql.append("and volu.idVolume = :idVolume ");
		parameters.put("idVolume", idVolume);
		final InventarioVolume bean = (InventarioVolume) uniqueNamedQuery(hql.toString(), parameters);
		if (bean != null) {
			initialize(bean);
			initialize(bean.getVolume());
			return bean;
		}
		return null;
	}

	@Override
	public void salvarInventarioVolume(InventarioVolume bean) {
		save(bean);
	}

	@Override
	public Long getQtVolumesConferidos(Integer idInventarioEstoque) {
		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		// Counts the entries that have both typed quantities filled in, which is the opposite
		// condition to the one in existeVolumeNoInventario.
		hql.append("select count ( invo ) ");
		hql.append("from InventarioVolume invo ");
		hql.append("inner join invo.inventarioEstoqueVolume as inev ");
		hql.append("where 1=1 ");
		hql.append("and invo.qtPrincipalDigitada is not null ");
		hql.append("and invo.qtGerencialDigitada is not null ");
		hql.append("and inev.idInventarioEstoque = :idInventarioEstoqueVolume ");
		parameters.put("idInventarioEstoqueVolume", idInventarioEstoque);
		return (Long) uniqueNamedQuery(hql.toString(), parameters);
	}

	@Override
	public List<VolumeLocalizacao> pesquisaVolumes(LocalDate dtEmissao, List<LocalizacaoEstoque> localizacoesEstoques) {
		return this.volumeBO.buscaVolumeLocalizacao(dtEmissao, localizacoesEstoques);
	}
}
