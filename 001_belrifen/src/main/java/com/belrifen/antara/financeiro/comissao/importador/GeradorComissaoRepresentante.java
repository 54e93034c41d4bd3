/*
 * Deletes one company's commission data and then creates a ComissaoRepresentante for every
 * RepresentanteComissao row. gerar calls deletarVinculos before it creates anything, so the rows
 * being recreated, and the links from note and order items to their versions, are removed first.
 * Each source row yields a commission with a single current version, and that version holds a
 * single item carrying the percentage, article group and leather state. The source query has no
 * company filter, so every row found is assigned to cdEmpresa.
 */
package com.belrifen.antara.financeiro.comissao.importador;

import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteItem;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.RepresentanteComissao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Rebuilds every ComissaoRepresentante from RepresentanteComissao, after wiping the given
 * company's existing commission data.
 */
@AntaraService
public class GeradorComissaoRepresentante {

    @Resource
    private DaoManager dao;

    @AntaraTransactional
    public void gerar(Integer cdEmpresa) {
        deletarVinculos(cdEmpresa);
        // Ids come back in ascending order, so commissions are created and flushed in source-id
        // order.
        List<Integer> idsRepresentantesComissao = findRepresentantesComissao();
        gerarComissaoRepresentante(idsRepresentantesComissao, cdEmpresa);
    }

    private List<Integer> findRepresentantesComissao() {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select reco.idRepresentanteComissao ")
           .append(" from RepresentanteComissao reco ")
           .append(" order by reco.idRepresentanteComissao ");
        return dao.find(hql.toString());
    }

    /**
     * Order follows the foreign keys: links from note and order items are nulled, then dependent
     * rows are deleted from movements up to ComissaoRepresentante. Only cdEmpresa's data is
     * touched: its commissions and their versions, and the movements and title commissions of its
     * titles, which are the ones regenerated afterwards.
     */
    private void deletarVinculos(Integer cdEmpresa) {
        Object[] empresa = new Object[] { cdEmpresa };
        // Shared where-clause that selects every version of the company's commissions. It is
        // appended to both updates and to the item delete, and each of these binds cdEmpresa to
        // its single parameter.
        String versoesEmpresa = " where comissaoRepresentanteVersao.idComissaoRepresentanteVersao in (select vers.idComissaoRepresentanteVersao from ComissaoRepresentanteVersao vers join vers.comissaoRepresentante core where core.empresa.cdEmpresa = ?)";
        dao.update("update ItemNotaClienteComissaoRepresentante set comissaoRepresentanteVersao = null" + versoesEmpresa, empresa);
        dao.update("update ItemPedidoComissaoRepresentante set comissaoRepresentanteVersao = null" + versoesEmpresa, empresa);
        // Movements carry their own company and are filtered on it directly. Title commission rows
        // are reached through their TituloReceber's company instead.
        dao.delete("delete MovimentoComissaoRepresentante where empresa.cdEmpresa = ?", empresa);
        dao.delete("delete TituloReceberComissaoItem where tituloReceberComissaoRepresentante.idTituloReceberComissaoRepresentante in (select tirc.idTituloReceberComissaoRepresentante from TituloReceberComissaoRepresentante tirc join tirc.tituloReceber tire where tire.empresa.cdEmpresa = ?)", empresa);
        dao.delete("delete TituloReceberComissaoRepresentante where tituloReceber.idTituloReceber in (select tire.idTituloReceber from TituloReceber tire where tire.empresa.cdEmpresa = ?)", empresa);
        // Items are deleted before versions, and versions before commissions, because each of
        // these refers to the next one.
        dao.delete("delete ComissaoRepresentanteItem" + versoesEmpresa, empresa);
        dao.delete("delete ComissaoRepresentanteVersao where comissaoRepresentante.idComissaoRepresentante in (select core.idComissaoRepresentante from ComissaoRepresentante core where core.empresa.cdEmpresa = ?)", empresa);
        dao.delete("delete ComissaoRepresentante where empresa.cdEmpresa = ?", empresa);
    }

    private void gerarComissaoRepresentante(List<Integer> idsRepresentantesComissao, Integer cdEmpresa) {
        // The company and the accounting value are loaded once and shared by every commission and
        // version built in the loop. The fixed id 51 is used for all versions.
        Empresa empresa = dao.load(Empresa.class, cdEmpresa);
        ValorContabil valorContabil = dao.load(ValorContabil.class, 51);

        idsRepresentantesComissao.forEach(id -> {
            RepresentanteComissao comissao = dao.load(RepresentanteComissao.class, id);
            Pessoa representante = comissao.getRepresentante();
            Pessoa cliente = comissao.getCliente();

            ComissaoRepresentante
                    newComissao = new ComissaoRepresentante();
            newComissao.setAtivoInativo(AtivoInativo.ATIVO);
            // The code mirrors the source id: RepresentanteComissao 37 becomes commission code 37.
            newComissao.setCdComissaoRepresentante(comissao.getIdRepresentanteComissao());
            // For example, representative 'Alfa' with client 'Beta' gives 'Alfa / Beta', and with
            // no client the name is just 'Alfa'.
            newComissao.setNmComissaoRepresentante(representante.getNmFantasia() + (cliente != null ? " / " + cliente.getNmFantasia() : ""));
            newComissao.setRepresentante(representante);
            newComissao.setCliente(cliente);
            newComissao.setEmpresa(empresa);
            newComissao.setUsuarioStamp(comissao.getUsuarioStamp());
            newComissao.setDmTipoValorComissao(comissao.getDmTipoValorComissao());

            ComissaoRepresentanteVersao
                    versao = new ComissaoRepresentanteVersao();
            versao.setComissaoRepresentante(newComissao);
            // Version 1, dated the day of the run and flagged as the current version.
            versao.setDtVersao(new LocalDate());
            versao.setNrVersao(1);
            versao.setValorContabil(valorContabil);
            versao.setVersaoAtual(true);
            versao.setUsuarioStamp(comissao.getUsuarioStamp());

            ComissaoRepresentanteItem item = new ComissaoRepresentanteItem();
            item.setComissaoRepresentanteVersao(versao);
            item.setPercentualComissao(comissao.getPeComissao());
            // The single item spans days 0 to 9999, so one percentage applies across that whole
            // range.
            item.setNrDiasInicial(0);
            item.setNrDiasFinal(9999);
            item.setEstadoPele(comissao.getEstadoPele());
            item.setGrupoArtigo(comissao.getGrupoArtigo());
            item.setUsuarioStamp(comissao.getUsuarioStamp());

            // Only newComissao is passed to save; the version and the item are reachable only
            // through these add calls.
            versao.addComissaoRepresentanteItem(item);

            newComissao.addComissaoRepresentanteVersao(versao);

            dao.save(newComissao);
            // Flushing after each record writes it before the next one is built, so a failing
            // insert surfaces on the source row that caused it.
            dao.flush();

        });
    }

}
