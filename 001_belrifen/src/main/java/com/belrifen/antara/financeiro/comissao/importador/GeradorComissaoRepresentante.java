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
 * Rebuilds every ComissaoRepresentante from RepresentanteComissao, after wiping all existing
 * commission data.
 */
@AntaraService
public class GeradorComissaoRepresentante {

    @Resource
    private DaoManager dao;

    @AntaraTransactional
    public void gerar(Integer cdEmpresa) {
        // Deletion must come first: the new commissions reuse the RepresentanteComissao ids as
        // their codes, and stale rows would collide or stay linked.
        deletarVinculos();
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
     * rows are deleted from movements up to ComissaoRepresentante. The deletes take no filter, so
     * every company's data is removed, not just cdEmpresa's.
     */
    private void deletarVinculos() {
        dao.update("update ItemNotaClienteComissaoRepresentante set comissaoRepresentanteVersao = null");
        dao.update("update ItemPedidoComissaoRepresentante set comissaoRepresentanteVersao = null");
        dao.delete("delete MovimentoComissaoRepresentante", null);
        dao.delete("delete TituloReceberComissaoItem", null);
        dao.delete("delete TituloReceberComissaoRepresentante", null);
        dao.delete("delete ComissaoRepresentanteItem", null);
        dao.delete("delete ComissaoRepresentanteVersao", null);
        dao.delete("delete ComissaoRepresentante", null);
    }

    private void gerarComissaoRepresentante(List<Integer> idsRepresentantesComissao, Integer cdEmpresa) {
        Empresa empresa = dao.load(Empresa.class, cdEmpresa);
        // Every generated version points to ValorContabil 51.
        ValorContabil valorContabil = dao.load(ValorContabil.class, 51);

        // Each source row yields one commission, one version (number 1, current) and one item
        // covering days 0 to 9999, so one source percentage applies to any term.
        idsRepresentantesComissao.forEach(id -> {
            RepresentanteComissao comissao = dao.load(RepresentanteComissao.class, id);
            Pessoa representante = comissao.getRepresentante();
            Pessoa cliente = comissao.getCliente();

            ComissaoRepresentante
                    newComissao = new ComissaoRepresentante();
            newComissao.setAtivoInativo(AtivoInativo.ATIVO);
            newComissao.setCdComissaoRepresentante(comissao.getIdRepresentanteComissao());
            // With no client the name is just the representative's trade name; otherwise it is
            // "Rep / Client".
            newComissao.setNmComissaoRepresentante(representante.getNmFantasia() + (cliente != null ? " / " + cliente.getNmFantasia() : ""));
            newComissao.setRepresentante(representante);
            newComissao.setCliente(cliente);
            newComissao.setEmpresa(empresa);
            newComissao.setUsuarioStamp(comissao.getUsuarioStamp());
            newComissao.setDmTipoValorComissao(comissao.getDmTipoValorComissao());

            ComissaoRepresentanteVersao
                    versao = new ComissaoRepresentanteVersao();
            versao.setComissaoRepresentante(newComissao);
            versao.setDtVersao(new LocalDate());
            versao.setNrVersao(1);
            versao.setValorContabil(valorContabil);
            versao.setVersaoAtual(true);
            versao.setUsuarioStamp(comissao.getUsuarioStamp());

            ComissaoRepresentanteItem item = new ComissaoRepresentanteItem();
            item.setComissaoRepresentanteVersao(versao);
            item.setPercentualComissao(comissao.getPeComissao());
            item.setNrDiasInicial(0);
            item.setNrDiasFinal(9999);
            item.setEstadoPele(comissao.getEstadoPele());
            item.setGrupoArtigo(comissao.getGrupoArtigo());
            item.setUsuarioStamp(comissao.getUsuarioStamp());

            versao.addComissaoRepresentanteItem(item);

            newComissao.addComissaoRepresentanteVersao(versao);

            dao.save(newComissao);
            // Flushing after each save writes rows one at a time, so a failing row shows up at its
            // own id.
            dao.flush();

        });
    }

}
