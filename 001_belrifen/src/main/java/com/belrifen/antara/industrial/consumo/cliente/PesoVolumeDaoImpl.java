/*
 * Reads and writes PesoVolume weighing records for volumes through Hibernate, using HQL strings
 * and DetachedCriteria with the inherited HibernateDaoManager helpers. Lookups by volume id serve
 * several callers: getPesoVolume, getVolume and both balance-list enrichers go through
 * getPesoVolumeById. getVolume also combines VolumeBO with the stock-balance query in
 * volumePossuiSaldo. buscaPesoVolume first merges balance rows by batch, volume, year and
 * romaneio, and then copies gross and net weights onto them. The remaining methods build reports:
 * filtered weighing views, romaneio and invoice links for a volume, the scale of the latest
 * weighing, and the clients of orders tied to volumes.
 */
package com.belrifen.antara.industrial.consumo.cliente;

import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.custo.domain.VinculoVolumeNotaSaidaOuRomaneio;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ClientePedidoVolumeDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService(value = "pesoVolumeDao")
public class PesoVolumeDaoImpl extends HibernateDaoManager implements PesoVolumeDao {

    /**
     * Used only by getVolume, to fetch the volume before its balance and weighing are checked.
     */
    @Resource(name = "VolumeBO")
    private VolumeBO volumeBO;

    @Override
    public Produto getProdutoFromVolume(Volume vol) {
        // Finds the batches that belong to the volume, and reads the product from them.
        DetachedCriteria criteria = DetachedCriteria.forClass(VolumeBatch.class);
        criteria.add(Restrictions.eq("volume.idVolume", vol.getIdVolume()));

        List<VolumeBatch> batches = this.findByDetachedCriteria(criteria);

        // The volume must have at least one VolumeBatch. When it has several, the first one in
        // query order supplies the product.
        return batches.get(0).getProduto();
    }

    @Override
    public Volume loadVolume(Integer idVolume) {
        Volume volume = this.load(Volume.class, idVolume);
        if (volume != null) {
            // Embalagem and empresa are initialized together with the volume so callers can read
            // them from the returned object.
            this.initialize(volume.getEmbalagem());
            this.initialize(volume.getEmpresa());
        }
        return volume;
    }

    @Override
    public List<PesoVolumeView> queryByExemple(PesoVolumeView pesoVolume){
        // With both dates null, only an exact weighing date from the example can filter by date.
        return queryByExemple(pesoVolume, null, null);
    }

    /**
     * Builds the HQL and the parameter list side by side. Each appended "?" is followed at once by
     * its value, so their order always matches. Because of the inner joins, a weighing is found
     * only if it has a company, volume, scale, packaging and product.
     */
    @Override
    public List<PesoVolumeView> queryByExemple(PesoVolumeView pesoVolume, LocalDate dtInicio, LocalDate dtFim) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select   volu as volume ");
        hql.append("\t\t,emba as embalagem ");
        hql.append("\t\t,bala as balanca ");
        hql.append("\t\t,prod as produto ");
        hql.append("\t\t,pevo.dtPesagem as dtPesagem ");
        hql.append("\t\t,pevo.pesoLiquido as pesoLiquido ");
        hql.append("\t\t,pevo.pesoBruto as pesoBruto ");
        hql.append("\t\t,pevo.pesoTara as pesoTara ");
        hql.append("\t\t,pevo.idPesoVolume as idPesoVolume ");
        hql.append("from PesoVolume as pevo ");
        hql.append("inner join pevo.empresa as empr ");
        hql.append("inner join pevo.volume as volu ");
        hql.append("inner join pevo.balanca as bala ");
        hql.append("inner join volu.embalagem as emba ");
        hql.append("inner join pevo.produto as prod ");
        hql.append("where empr.cdEmpresa = ? ");

        // The company filter is always applied, so the example must have a non-null empresa.
        params.add(pesoVolume.getEmpresa().getCdEmpresa());

        // The weighing id is matched when present, otherwise the volume's id.
        if (addFiltroVolume(pesoVolume)) {
            if(pesoVolume.getIdPesoVolume() != null){
                hql.append("and pevo.idPesoVolume = ? ");
                params.add(pesoVolume.getIdPesoVolume());
            }
            else{
                hql.append("and volu.idVolume  = ? ");
                params.add(pesoVolume.getVolume().getIdVolume());
            }
        }
        // An exact weighing date takes precedence over the range. For example, with no dtPesagem,
        // dtInicio set and dtFim null, no date filter is added at all.
        if (addFiltroDataPesagem(pesoVolume)) {
            hql.append("and pevo.dtPesagem = ? ");
            params.add(pesoVolume.getDtPesagem());
        }else if(dtInicio != null && dtFim != null){
            hql.append("and pevo.dtPesagem between ? and ? ");
            params.add(dtInicio);
            params.add(dtFim);
        }
        if (addFiltroProduto(pesoVolume)) {
            hql.append("and prod.cdProduto = ? ");
            params.add(pesoVolume.getProduto().getCdProduto());
        }
        if (addFiltroEmbalagem(pesoVolume)) {
            hql.append("and emba.idEmbalagem = ? ");
            params.add(pesoVolume.getEmbalagem().getIdEmbalagem());
        }

        // Columns are mapped onto PesoVolumeView through their aliases (volume, embalagem,
        // dtPesagem and so on).
        return this.query(PesoVolumeView.class, hql.toString(), params.toArray());
    }

    private boolean addFiltroProduto(PesoVolumeView pesoVolume) {
        return pesoVolume.getProduto() != null;
    }

    private boolean addFiltroEmbalagem(PesoVolumeView pesoVolume) {
        return pesoVolume.getEmbalagem() != null;
    }

    private boolean addFiltroDataPesagem(PesoVolumeView pesoVolume) {
        return pesoVolume.getDtPesagem() != null;
    }

    /**
     * True if either a weighing id or a volume is present. The caller then chooses which of the
     * two to filter on.
     */
    private boolean addFiltroVolume(PesoVolumeView pesoVolume) {
        return pesoVolume.getIdPesoVolume() != null || pesoVolume.getVolume() != null;
    }

    /**
     * Collects both kinds of link for the volume: romaneios reached through RomaneioVolume items,
     * and client invoices reached through order-invoice items whose batch is on this volume.
     */
    @Override
    public VinculoVolumeNotaSaidaOuRomaneio vinculoComVolume(Volume volume){

        VinculoVolumeNotaSaidaOuRomaneio vinculo = new VinculoVolumeNotaSaidaOuRomaneio();
        StringBuffer hql = new StringBuffer();
        hql.append("select distinct roma ");
        hql.append("from RomaneioVolume rovo ");
        hql.append("inner join rovo.volume volu ");
        hql.append("inner join rovo.romaneioItem roit ");
        hql.append("inner join roit.romaneio roma ");
        hql.append("where 1=1 ");
        // Romaneios in situation '4' or '9' are left out of the links.
        hql.append(" and roma.dmSituacao != '4' ");
        hql.append(" and roma.dmSituacao != '9' ");
        hql.append(" and volu.idVolume = ? ");

        vinculo.setRomaneios(this.query(hql.toString(), volume.getIdVolume()));

        // The buffer is replaced so the second query does not carry text from the first.
        hql = new StringBuffer();
        hql.append("select distinct nocl ");
        hql.append("from ItemNotaOrdemProducao inop ");
        hql.append("inner join inop.batch batc ");
        hql.append("inner join batc.volume volu ");
        hql.append("inner join inop.itemNotaCliente itno ");
        hql.append("inner join itno.notaCliente nocl ");
        hql.append("where volu.idVolume = ? ");

        vinculo.setNotasSaidas(this.query(hql.toString(), volume.getIdVolume()));

        return vinculo;
    }

    @Override
    public Volume getVolume(Integer idVolume) {
        Volume volume = volumeBO.get(idVolume);
        // A volume is hidden (null) only if it has no positive balance and already has a weighing
        // with net weight ≥ 0. For example, balance 0 and net 12.5 gives null. Balance 0 with no
        // weighing gives the volume back.
        if (volume != null && !volumePossuiSaldo(volume)) {
            PesoVolume pesoVolume = this.getPesoVolume(volume);
            if (pesoVolume != null && pesoVolume.getPesoLiquido() >= 0) {
                return null;
            }
        }
        return volume;
    }

    @Override
    public PesoVolume getPesoVolume(Volume vol) {
        return this.getPesoVolumeById(vol.getIdVolume());
    }

    /**
     * Expects at most one weighing per volume, since the result must be unique.
     */
    @Override
    public PesoVolume getPesoVolumeById(Integer idVolume){
        DetachedCriteria criteria = DetachedCriteria.forClass(PesoVolume.class);
        criteria.add(Restrictions.eq("volume.idVolume", idVolume));
        // createAlias uses an inner join by default, so a weighing whose volume has no packaging
        // is not found. Packaging, scale, product, volume and company are fetched by join in the
        // same query.
        criteria.createAlias("volume.embalagem", "emba");

        criteria.setFetchMode("emba", FetchMode.JOIN);
        criteria.setFetchMode("balanca", FetchMode.JOIN);
        criteria.setFetchMode("produto", FetchMode.JOIN);
        criteria.setFetchMode("volume", FetchMode.JOIN);
        criteria.setFetchMode("empresa", FetchMode.JOIN);

        PesoVolume pesoVolume = uniqueResultByDetachedCriteria(criteria);
        if(pesoVolume != null)
            this.initialize(pesoVolume.getLotePesoVolume());
        return pesoVolume;
    }

    @Override
    public Balanca getBalancaUltimaPesagem() {
        // The subquery takes the highest idPesoVolume among weighings that have a scale, and the
        // outer query returns that row's scale. This treats the highest id as the latest weighing.
        // If no weighing has a scale, the subquery gives no id and nothing matches.
        DetachedCriteria idPesoVolume = DetachedCriteria.forClass(PesoVolume.class, "pevo")
        .setProjection(Property.forName("idPesoVolume").max())
        .add(Restrictions.isNotNull("pevo.balanca"));
        DetachedCriteria criteria = DetachedCriteria.forClass(PesoVolume.class, "pevo")
        .add(Property.forName("pevo.idPesoVolume").eq(idPesoVolume))
        .setProjection(Property.forName("pevo.balanca"));
        return this.uniqueResultByDetachedCriteria(criteria);
    }

    @Override
    public boolean volumePossuiSaldo(Volume volume){
        StringBuffer hql = new StringBuffer();
        // Only movements that update quantity count: entries ('E') add and exits ('S') subtract.
        // For example, E 10 and S 4 give a balance of 6. Movements must be in situation 'N' and
        // for products that control stock.
        hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t\t\tEND) ");
        hql.append("\t\tELSE 0 ");
        hql.append("\t\tEND) as qtEstoque ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("inner join moes.produto as prod ");
        hql.append("inner join moes.localizacaoEstoque as loes ");
        hql.append("inner join loes.empresa as empr ");
        hql.append("inner join moes.batch as batch ");
        hql.append("inner join batch.volume as volu ");
        hql.append("where moes.dmSituacao = 'N' ");
        hql.append("and prod.dmControlaEstoque = 'S' ");
        hql.append(" and volu = ? ");
        hql.append(" group by volu ");

        SaldoProdutoLocalDTO saldoProdutoLocalDTO = this.uniqueResult(SaldoProdutoLocalDTO.class, hql.toString(), volume);

        // No movement rows means no result, which counts as no balance. Only a strictly positive
        // sum returns true.
        return saldoProdutoLocalDTO != null && saldoProdutoLocalDTO.getQtEstoque() > 0;
    }

    @Override
    public List<SaldoProdutoDetalheDTO> buscaPesoVolume(List<SaldoProdutoDetalheDTO> saldos) {
        // The weights are looked up after grouping, so each merged row gets one lookup and not one
        // per original row.
        saldos = this.groupVolumesRomaneios(saldos);

        for(SaldoProdutoDetalheDTO saldoProdutoDetalheDTO : saldos){
            // Only rows whose batch is a VolumeBatch have a volume to weigh. Other rows, and
            // volumes with no weighing, keep the weights they already had.
            if(saldoProdutoDetalheDTO.getBatch() instanceof VolumeBatch){
                PesoVolume pesoVolume = this.getPesoVolume(((VolumeBatch) saldoProdutoDetalheDTO.getBatch()).getVolume());
                if(pesoVolume!= null){
                    saldoProdutoDetalheDTO.setPesoBruto(pesoVolume.getPesoBruto());
                    saldoProdutoDetalheDTO.setPesoLiquido(pesoVolume.getPesoLiquido());
                }
            }
        }

        return saldos;
    }

    @Override
    public List<SaldoProdutoDetalheDTO> setPesoVolumeAgrupado(List<SaldoProdutoDetalheDTO> saldos) {

        // Runs one weighing query per row, so a long list means many round trips.
        for (SaldoProdutoDetalheDTO saldoProdutoDetalheDTO : saldos) {
            PesoVolume pesoVolume = this.getPesoVolumeById(saldoProdutoDetalheDTO.getIdVolume());
            if (pesoVolume != null) {
                saldoProdutoDetalheDTO.setPesoBruto(pesoVolume.getPesoBruto());
                saldoProdutoDetalheDTO.setPesoLiquido(pesoVolume.getPesoLiquido());
            }
        }

        return saldos;
    }

    /**
     * Merges rows that share a batch, volume, year and romaneio by adding their stock quantities.
     * It returns a new list sorted by production order, expediente, volume, year, product and
     * location.
     */
    private List<SaldoProdutoDetalheDTO> groupVolumesRomaneios(List<SaldoProdutoDetalheDTO> list){
        Map<String, SaldoProdutoDetalheDTO> hash = new HashMap<String, SaldoProdutoDetalheDTO>();

        for (SaldoProdutoDetalheDTO dto : list) {
            // String concatenation turns null parts into "null", so rows with a null romaneio
            // still group together by the other parts.
            String key = dto.getBatch().getIdBatch() + " " + dto.getNrVolume() + " " + dto.getNrAno() + " " + dto.getNrRomaneio();
            SaldoProdutoDetalheDTO saldo = hash.get(key);

            // Null quantities count as 0.0, so a row without a quantity adds nothing.
            Double qtEstoque = dto.getQtEstoque() == null ? 0.0 : dto.getQtEstoque().doubleValue();
            Double qtEstoqueGer = dto.getQtEstoqueGer() == null ? 0.0 : dto.getQtEstoqueGer().doubleValue();

            if (saldo != null) {
                // The first DTO seen for a key is kept and changed in place. For example, rows
                // with 2.5 and 1.5 leave 4.0 on that first DTO, and the later rows are dropped.
                saldo.setQtEstoque(DecimalUtil.somar(4, (saldo.getQtEstoque() == null ? 0 : saldo.getQtEstoque()), qtEstoque));
                saldo.setQtEstoqueGer(DecimalUtil.somar(4, (saldo.getQtEstoqueGer() == null ? 0 : saldo.getQtEstoqueGer()), qtEstoqueGer));
            } else {
                saldo = dto;
            }
            hash.put(key, saldo);
        }

        // HashMap values come back in no set order, so the sort below is what gives the list a
        // stable order.
        list = new ArrayList<SaldoProdutoDetalheDTO>(hash.values());
        Collections.sort(list, new Comparator<SaldoProdutoDetalheDTO>() {
            @Override
            public int compare(SaldoProdutoDetalheDTO o1, SaldoProdutoDetalheDTO o2) {
                // The keys are compared as strings, so numbers sort by their characters: 10 sorts
                // before 9. Year, product code and location are joined with no separator. Every
                // row must have a product.
                String compare = o1.getNrOrdemProducao() + " " + o1.getNrExpediente() + " " + o1.getNrVolume() + " " + o1.getNrAno() + o1.getProduto().getCdProduto() + o1.getCdLocalizacaoEstoque();
                String toCompare = o2.getNrOrdemProducao() + " " + o2.getNrExpediente() + " " + o2.getNrVolume() + " " + o2.getNrAno() + o2.getProduto().getCdProduto() + o2.getCdLocalizacaoEstoque();

                return compare.compareTo(toCompare);
            }
        });

        return list;
    }

    @Override
    public void save(PesoVolume pesoVolume){
        super.save(pesoVolume);
    }

    @Override
    public List<ClientePedidoVolumeDTO> buscaClientesDosPedidosVolumes(List<Integer> idsVolumes) {
        // An empty id list returns an empty result at once and runs no query.
        if (idsVolumes.isEmpty()) {
            return new ArrayList<ClientePedidoVolumeDTO>();
        }

        StringBuffer hql = new StringBuffer();
        hql.append("select volu.idVolume as idVolume ");
        hql.append(", clie.cdPessoa as cdCliente ");
        hql.append(", clie.nmFantasia as nmFantasiaCliente ");

        hql.append(", pedi.nrPedido as nrPedido ");
        hql.append(", itpe.sqItemPedido as sqItemPedido ");

        hql.append("from PedidoVolume pevo ");
        hql.append("inner join pevo.roteiroItemPedido ro ");
        hql.append("inner join ro.itemPedido itpe ");
        hql.append("inner join itpe.pedido pedi ");
        hql.append("inner join pedi.cliente clie ");
        hql.append("inner join pevo.volumeBatch voba ");
        hql.append("inner join voba.volume volu ");
        hql.append("where 1=1 ");
        // HQLUtil.hugeInHQL adds the restriction on volu.idVolume for the given ids to the buffer,
        // after the "where 1=1" base.
        HQLUtil.hugeInHQL(idsVolumes, "volu.idVolume", hql);

        hql.append("group by volu.idVolume ");
        hql.append(", clie.cdPessoa ");
        hql.append(", clie.nmFantasia ");

        hql.append(", pedi.nrPedido ");
        hql.append(", itpe.sqItemPedido ");

        hql.append("order by volu.idVolume ");
        // Grouping gives one row for each distinct combination of volume, client, order and order
        // item, ordered by volume id. The map of named parameters passed here is empty.
        return namedQuery(ClientePedidoVolumeDTO.class, hql.toString(), new HashMap<String, Object>());
    }
}
