/*
 * Builds the data for a shipping volume label. A grouped HQL query, run through the inherited
 * Hibernate manager, reads the volume's number, year, destination city and customer by following
 * the volume's order links. If no row comes back, a label with only the volume's own number, year
 * and id is built instead. In both cases the label's detail list is then rebuilt from the balances
 * the injected balance DAO returns for the box assembly, one detail per balance.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EtiquetaVolumeExpedicaoReport extends HibernateDaoManager {

    /**
     * Injected DAO whose balance rows for the box assembly become the label's detail lines.
     */
    @Resource
    private SaldoProdutoDAO saldoProdutoDAO;

    /**
     * Retorna os dados agrupados do volume para montagem da etiqueta
     */
    public EtiquetaVolumeExpedicao getEtiquetaVolumeClassificacao(MontagemCaixa montagemCaixa) {

        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        // Each selected column carries an alias, and uniqueResult receives EtiquetaVolumeExpedicao
        // as the class the row is read into.
        hql.append("select volu.idVolume as idVolume ");
        hql.append("      ,volu.nrVolume as nrVolume ");
        hql.append("      ,volu.nrAno as nrAno ");
        hql.append("      ,cida.idCidade as idCidade ");
        hql.append("      ,cida.nmCidade as nmCidade ");
        hql.append("      ,clie.cdPessoa as cdPessoaCliente ");
        hql.append("      ,clie.nmFantasia as nmFantasiaCliente ");

        // Every join is inner, so a volume with no PedidoVolume link, or one whose order chain
        // lacks an item, customer or city, returns no row; the null check below handles that case.
        hql.append("from PedidoVolume as pevo ");
        hql.append("inner join pevo.roteiroItemPedido as roit ");
        hql.append("inner join roit.itemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join pedi.cliente as clie ");
        hql.append("inner join clie.cidade as cida ");
        hql.append("inner join pevo.volumeBatch as voba ");
        hql.append("inner join voba.volume as volu ");

        // Compares the volume entity itself against the single positional parameter added to
        // params below.
        hql.append("where volu  = ? ");

        // The group by repeats every selected column, so several order links of the same volume to
        // one customer and city collapse into a single row.
        hql.append("group by volu.idVolume ");
        hql.append("      ,volu.nrVolume ");
        hql.append("      ,volu.nrAno ");
        hql.append("      ,cida.idCidade ");
        hql.append("      ,cida.nmCidade ");
        hql.append("      ,clie.cdPessoa ");
        hql.append("      ,clie.nmFantasia ");

        // The volume is the query's only parameter; the getAgrupadorVolume().getVolume() chain is
        // dereferenced with no null check.
        params.add(montagemCaixa.getAgrupadorVolume().getVolume());

        EtiquetaVolumeExpedicao etiquetaVolumeExpedicao = (EtiquetaVolumeExpedicao) uniqueResult(EtiquetaVolumeExpedicao.class, hql.toString(), params.toArray());

        // Fallback for a volume without joined order data: city and customer fields stay unset on
        // the label.
        if (etiquetaVolumeExpedicao == null) {
            etiquetaVolumeExpedicao = this.buildEtiquetaFromVolume(montagemCaixa.getAgrupadorVolume().getVolume());
        }

        // Runs on both paths, so every returned label has its details filled from the assembly's
        // balances.
        this.setSaldoProdutosVolume(etiquetaVolumeExpedicao, montagemCaixa);

        return etiquetaVolumeExpedicao;
    }

    /**
     * Copies only the number, year and id, the fields the query would otherwise supply from the
     * volume itself.
     */
    private EtiquetaVolumeExpedicao buildEtiquetaFromVolume(Volume volume) {

        EtiquetaVolumeExpedicao etiqueta = new EtiquetaVolumeExpedicao();
        etiqueta.setNrVolume(volume.getNrVolume());
        etiqueta.setNrAno(volume.getNrAno());
        etiqueta.setIdVolume(volume.getIdVolume());

        return etiqueta;

    }

    private void setSaldoProdutosVolume(EtiquetaVolumeExpedicao etiquetaVolumeExpedicao, MontagemCaixa montagemCaixa) {

        // Balances are fetched for the whole box assembly, not filtered by the label's volume.
        List<SaldoVolumeBatchDTO> saldosVolumes = this.saldoProdutoDAO.getSaldoEntradaMontagemCaixa(montagemCaixa);

        // A new list on each call keeps details from piling up when the same label object is
        // filled more than once.
        etiquetaVolumeExpedicao.setDetalhes(new ArrayList<>());

        for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolumes) {

            DetalheEtiquetaExpedicao det = new DetalheEtiquetaExpedicao();
            det.setCdArtigo(saldoVolumeBatchDTO.getProduto().getCdProduto());
            det.setNmArtigo(saldoVolumeBatchDTO.getProduto().getNmProduto());

            // A product without a colour detail gets empty strings for both code and name rather
            // than null; class below follows the same rule.
            DetalheCaracteristica cor = this.getDetalheCaracteristicaFromProduto(saldoVolumeBatchDTO.getProduto(), CaracteristicaEnum.COR.getIdCaracteristica());
            det.setCdCor(cor == null ? "" : cor.getCdDetalheCaracteristica());
            det.setNmCor(cor == null ? "" : cor.getNmDetalheCaracteristica());

            DetalheCaracteristica classe = this.getDetalheCaracteristicaFromProduto(saldoVolumeBatchDTO.getProduto(), CaracteristicaEnum.CLASSE.getIdCaracteristica());
            det.setCdClasse(classe == null ? "" : classe.getCdDetalheCaracteristica());
            det.setNmClasse(classe == null ? "" : classe.getNmDetalheCaracteristica());

            // Both unit-of-measure getters are dereferenced directly, so each product needs a
            // primary and a managerial unit.
            det.setCdUnidadeMedida(saldoVolumeBatchDTO.getProduto().getUnidadeMedida().getCdUnidadeMedida());
            det.setCdUnidadeMedidaGer(saldoVolumeBatchDTO.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());

            // intValue narrows the package count to an int.
            det.setQtPacotes(saldoVolumeBatchDTO.getQtPacotes().intValue());
            // The principal quantity is stored in the qtPeles field.
            det.setQtPeles(saldoVolumeBatchDTO.getQtPrincipal());
            det.setQtGerencial(saldoVolumeBatchDTO.getQtGerencial());

            etiquetaVolumeExpedicao.getDetalhes().add(det);

        }

    }

    /**
     * Delegates to Produto; callers treat a null result as the characteristic being absent.
     */
    private DetalheCaracteristica getDetalheCaracteristicaFromProduto(Produto produto, Integer idCaracteristica) {
        return produto.getDetalheCaracteristica(idCaracteristica);
    }

}
