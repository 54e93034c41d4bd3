/*
 * Groups incoming note items by supplier IBGE municipality and IPM item code, summing their
 * getVlContabil amounts into one InformacaoSobreValoresAgregados per group. Create it with paraUF
 * for the company's federative unit, add notes or items as often as needed, then call build.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.geral.domain.UnidadeFederativa;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class InformacaoSobreValoresAgregadosBuilder {

    private final UnidadeFederativa unidadeFederativaEmpresa;

    /**
     * The TreeMap orders records by GenericKey's natural ordering, so GenericKey must be
     * Comparable, and build returns the records in that order.
     */
    private Map<GenericKey, InformacaoSobreValoresAgregados> valoresAgregadosPorMunicipio;

    public static InformacaoSobreValoresAgregadosBuilder paraUF(UnidadeFederativa unidadeFederativaEmpresa) {
        return new InformacaoSobreValoresAgregadosBuilder(unidadeFederativaEmpresa);
    }

    private  InformacaoSobreValoresAgregadosBuilder(UnidadeFederativa unidadeFederativaEmpresa) {
        // Rejects a null unit up front, since addNotaEntrada compares every supplier unit against
        // it.
        Assert.notNull(unidadeFederativaEmpresa);
        this.unidadeFederativaEmpresa = unidadeFederativaEmpresa;
        this.valoresAgregadosPorMunicipio = new TreeMap<>();
    }

    public void addNotasEntradas(List<NotaEntradaEscrita> notas) {

        notas
            .stream()
            .flatMap(nota -> nota.getItensEntradasEscritas().stream())
            .forEach(this::addNotaEntrada);

    }

    public void addNotaEntrada(ItemEntradaEscrita itemEntradaEscrita) {
        if (itemEntradaEscrita.getNotaEntradaEscrita().getNotaFornecedor() != null) {
            final Cidade cidadeFornecedor = itemEntradaEscrita.getNotaEntradaEscrita().getPessoa().getCidade();
            final ItemNatureza itemNatureza = itemEntradaEscrita.getItemNatureza();
            final MunicipioIbge municipioIbgeFornecedor = cidadeFornecedor.getMunicipioIbge();
            // Counts an item only if the supplier city has an IBGE municipality, lies in the
            // company's unit, and the item nature has a non-empty IPM code. Example: two matching
            // items with values 100 and 50 for the same pair give one record worth 150.
            if (municipioIbgeFornecedor != null && cidadeFornecedor.getUnidadeFederativa().equals(unidadeFederativaEmpresa)
                && !StringUtils.isEmpty(itemNatureza.getCdItemIPM())) {
                final GenericKey key = new GenericKey(municipioIbgeFornecedor.getCdMunicipioIbge(), itemNatureza.getCdItemIPM());
                if (!this.valoresAgregadosPorMunicipio.containsKey(key)) {
                    final InformacaoSobreValoresAgregados informacaoSobreValoresAgregados = new InformacaoSobreValoresAgregados(municipioIbgeFornecedor, itemNatureza);
                    this.valoresAgregadosPorMunicipio.put(key, informacaoSobreValoresAgregados);
                }
                // Runs for both new and existing keys, so the first item's value lands on the
                // freshly created zero record.
                this.valoresAgregadosPorMunicipio.get(key).somarValor(itemEntradaEscrita.getVlContabil());
            }
        }
    }

    public List<InformacaoSobreValoresAgregados> build() {
        // Copies only the references, so items added after build still change records already
        // returned.
        return new ArrayList<>(valoresAgregadosPorMunicipio.values());
    }

}
