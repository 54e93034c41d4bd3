/*
 * Aggregates LoteExpedienteIdx records from two DAO searches into one CompactoCompraCouro per
 * combination of animal base, estado pele, sub-caracteristica and pais, adding agenciador when the
 * filter's dmPorAgenciador is SIM. Each group sums skins, square feet and value, where value is
 * the lot quantity times the unit price. The string built by montaOrdenacao both identifies a
 * group and orders the result. The filter passes unchanged to the DAO, which also supplies the
 * pressuposto summary.
 */
package com.belrifen.antara.materiais.comprascouro.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.comprascouro.dao.CompactoCompraCouroDAO;
import com.belrifen.antara.materiais.comprascouro.domain.CompactoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.report.CompactoCompraCouroReportFilter;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.pressuposto.domain.PressupostoCompraCouro;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CompactoCompraCouroService {

    @Resource
    private CompactoCompraCouroDAO compactoCompraCouroDAO;

    public List<CompactoCompraCouro> reportCompactoCompraCouro(CompactoCompraCouroReportFilter filter) throws AntaraException {
        // A HashSet merges the two searches, so any record that both searches return, judged by
        // LoteExpedienteIdx's equals and hashCode, is counted once. Its iteration order is
        // arbitrary, which is why the list is sorted at the end.
        Set<LoteExpedienteIdx> result = new HashSet<LoteExpedienteIdx>();

        // The string tells the DAO which source to search, and both sources feed the same groups.
        result.addAll(compactoCompraCouroDAO.searchLoteExpediente(filter, "ITEM_NOTA"));
        result.addAll(compactoCompraCouroDAO.searchLoteExpediente(filter, "EXPEDIENTE_ITEM_NOTA"));

        // Comparing the enum with == treats a null value as not SIM.
        boolean porAgenciadorB = filter.getDmPorAgenciador() == SimNao.SIM;

        List<LoteExpedienteIdx> lotesExpedientesIdx = new ArrayList<LoteExpedienteIdx>(result);

        List<CompactoCompraCouro> compactosComprasCouros = new ArrayList<CompactoCompraCouro>();
        CompactoCompraCouro compactoCompraCouro = null;

        boolean adicionarCompacto;
        // Each lot's group is found by a linear scan of the groups built so far, so the cost grows
        // with lots times groups, and the lot's key is rebuilt for every comparison.
        for (LoteExpedienteIdx loteExpedienteIdx : lotesExpedientesIdx) {
            compactoCompraCouro = null;
            adicionarCompacto = true;
            for (CompactoCompraCouro compactoCompraCouroLista : compactosComprasCouros) {
                // A key match means the lot belongs to an existing group. Its skins and square
                // feet are added, and its value, qtLoteExpediente times vlUnitario through
                // DecimalUtil.multiplicar, is added to the group total. The break stops at the
                // first match, and keys are unique in the list because a group is only added when
                // no key matched.
                if (compactoCompraCouroLista.getOrdenacao()
                        .equals(montaOrdenacao(loteExpedienteIdx.getLoteExpediente().getAnimalBase(),
                                        loteExpedienteIdx.getLoteExpediente().getEstadoPele(),
                                        loteExpedienteIdx.getLoteExpediente().getSubCaracteristicaPele(),
                                        loteExpedienteIdx.getLoteExpediente().getPais(),
                                        loteExpedienteIdx.getLoteExpediente().getExpediente().getAgenciador(),
                                        porAgenciadorB))) {
                            compactoCompraCouro = compactoCompraCouroLista;

                            compactoCompraCouro.setQtPelesExpediente(DecimalUtil.somar(compactoCompraCouro.getQtPelesExpediente(), loteExpedienteIdx.getLoteExpediente().getQtPeles(), 3));
                            compactoCompraCouro.setQtGerencialExpediente(DecimalUtil.somar(compactoCompraCouro.getQtGerencialExpediente(), loteExpedienteIdx.getLoteExpediente().getQtPesQuadrados(), 3));
                            compactoCompraCouro.setVlTotalExpediente(DecimalUtil.somar(compactoCompraCouro.getVlTotalExpediente(), DecimalUtil.multiplicar(loteExpedienteIdx.getLoteExpediente().getQtLoteExpediente(), loteExpedienteIdx.getVlUnitario(), 2), 2));
                            adicionarCompacto = false;
                            break;
                    }
            }
            // For the first lot of a new combination, the group starts from this lot's own figures
            // instead of sums.
            if (adicionarCompacto) {
                // A new instance is returned on each call; the compactoCompraCouro passed in is
                // not read.
                compactoCompraCouro = criaCompactoCompraCouro(compactosComprasCouros, compactoCompraCouro,
                                loteExpedienteIdx.getLoteExpediente().getAnimalBase(),
                                loteExpedienteIdx.getLoteExpediente().getEstadoPele(),
                                loteExpedienteIdx.getLoteExpediente().getSubCaracteristicaPele(),
                                loteExpedienteIdx.getLoteExpediente().getPais(),
                                loteExpedienteIdx.getLoteExpediente().getExpediente().getAgenciador());
                compactoCompraCouro.setQtPelesExpediente(loteExpedienteIdx.getLoteExpediente().getQtPeles());
                compactoCompraCouro.setQtGerencialExpediente(loteExpedienteIdx.getLoteExpediente().getQtPesQuadrados());
                compactoCompraCouro.setVlTotalExpediente(DecimalUtil.multiplicar(loteExpedienteIdx.getLoteExpediente().getQtLoteExpediente(), loteExpedienteIdx.getVlUnitario(), 2));

                // The key is built from values just copied from the lot, so it equals the key the
                // scan compared against, and later lots with the same combination will match it.
                // When dmPorAgenciador is not SIM, the group keeps its first lot's agenciador even
                // though lots of other agenciadores join it.
                compactoCompraCouro.setOrdenacao(montaOrdenacao(compactoCompraCouro.getAnimalBase(),
                                compactoCompraCouro.getEstadoPele(),
                                compactoCompraCouro.getSubCaracteristicaPele(),
                                compactoCompraCouro.getPais(),
                                compactoCompraCouro.getAgenciador(),
                                porAgenciadorB));
                compactosComprasCouros.add(compactoCompraCouro);
            }
        }

        // Sorting on the key orders groups by animal base, then estado pele, then pais, then
        // sub-caracteristica, then agenciador, following the concatenation in montaOrdenacao.
        Collections.sort(compactosComprasCouros, new Comparator<CompactoCompraCouro>() {
                    @Override
                    public int compare(CompactoCompraCouro compactoCompraCouro1, CompactoCompraCouro compactoCompraCouro2) {
                        return compactoCompraCouro1.getOrdenacao().compareTo(compactoCompraCouro2.getOrdenacao());
                    }
                });

        return compactosComprasCouros;
    }

    private CompactoCompraCouro criaCompactoCompraCouro(List<CompactoCompraCouro> compactosComprasCouros,
            CompactoCompraCouro compactoCompraCouro,
            DetalheCaracteristica animalBase,
            DetalheCaracteristica estadoPele,
            DetalheCaracteristica subCaracteristicaPele,
            Pais pais,
            Agenciador agenciador){
        compactoCompraCouro = new CompactoCompraCouro();

        compactoCompraCouro.setAnimalBase(animalBase);
        compactoCompraCouro.setPais(pais);
        compactoCompraCouro.setEstadoPele(estadoPele);
        compactoCompraCouro.setSubCaracteristicaPele(subCaracteristicaPele);
        compactoCompraCouro.setAgenciador(agenciador);

        return compactoCompraCouro;
    }

    private String montaOrdenacao(DetalheCaracteristica animalBase,
            DetalheCaracteristica estadoPele,
            DetalheCaracteristica subCaracteristicaPele,
            Pais pais,
            Agenciador agenciador,
            boolean porAgenciador) {
        // Each part is padded with spaces through StrUtil.lpad to width 10, so the parts line up
        // and the string compares part by part; pais comes before sub-caracteristica here. Without
        // per-agenciador grouping the last part is a padded blank that is the same for every lot,
        // so agenciadores merge, and agenciador is dereferenced only in the other branch. The
        // other four parts are always read, so each lot needs all of them set.
        return StrUtil.lpad(animalBase.getCdDetalheCaracteristica(), 10, " ")
                        + StrUtil.lpad(estadoPele.getCdDetalheCaracteristica(), 10, " ")
                        + StrUtil.lpad(pais.getCdPais() .toString(), 10, " ")
                        + StrUtil.lpad(subCaracteristicaPele.getCdDetalheCaracteristica(), 10, " ")
                        + (porAgenciador ? StrUtil.lpad(agenciador.getIdAgenciador() .toString(), 10, " ") : StrUtil.lpad(" " .toString(), 10, " "));
    }

    /**
     * Delegates straight to the DAO with the same filter, and no grouping is applied here.
     */
    public List<PressupostoCompraCouro> retornaResumoPressupostoCompactoCompraCouro(CompactoCompraCouroReportFilter filter) throws AntaraException {
        return compactoCompraCouroDAO.retornaResumoPressupostoCompactoCompraCouro(filter);
    }

}
