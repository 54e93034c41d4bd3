/*
 * Builds the S28 block of exported goods. Note items become BemExportadoReintegra beans, and beans
 * that share declarant CNPJ, succeeded CNPJ and NCM are merged into one. The merged beans are
 * sorted on the same three fields, and each yields one CRLF-terminated fixed-width line. The
 * joined text is stored on the result as its exported-goods content, and nothing is written when
 * the configuration flag is off.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain.leiaute.v66;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.ReflectionGenericKeyFactory;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.BaseGeradorReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.BemExportadoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ConfiguracaoGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraResult;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ReintegraFormatter;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.util.BeanUtils;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class GeradorReintegraBensExportadosV66 implements BaseGeradorReintegra {
    /**
     * Field order and widths form the S28 layout: both CNPJs are left-padded to 14, the year takes
     * 4 digits, the quarter 1 and the NCM 8. The calculation base and the reintegra amount follow,
     * as formatted by formatDouble.
     */
    private String gerarReintegraItem(ConfiguracaoGeracaoReintegra configuracao, BemExportadoReintegra item){
        StringBuilder result = new StringBuilder();

        result.append("S28");
        result.append(ReintegraFormatter.leftPad(item.getNrCNPJDeclarante(),14));
        result.append(ReintegraFormatter.leftPad(item.getNrCNPJSucedida(),14));
        result.append(ReintegraFormatter.formatInteger(configuracao.getAno(),4));
        result.append(ReintegraFormatter.formatInteger(configuracao.getTrimestre(),1));
        result.append(ReintegraFormatter.formatInteger(item.getNrNcm(),8));

        result.append(ReintegraFormatter.formatDouble(item.getVlBaseCalculoReintegra()));
        result.append(ReintegraFormatter.formatDouble(item.getVlReintegra()));

        result.append("\r\n");

        return result.toString();
    }

    @Override
    public void updateReintegra(ConfiguracaoGeracaoReintegra configuracao, GeracaoReintegraResult result) {
        // When the flag is off, setBensExportados is never called, so whatever the result already
        // held for exported goods stays as it was.
        if (!deveGerarReintegra(configuracao)){
            return;
        }

        StringBuilder reintegra = new StringBuilder();

        // ja eh gerado em ordem
        List<BemExportadoReintegra> bensExportados = agrupaItensPorNcm(configuracao);

        for (BemExportadoReintegra item : bensExportados) {
            reintegra.append(gerarReintegraItem(configuracao, item));
        }

        configurarReintegraGerado(reintegra.toString(), result);
    }

    /**
     * Each group key is built by ReflectionGenericKeyFactory from the three named properties.
     * Every element is passed through BeanUtils.cloneBean and folded with novo.combine(acumulado),
     * so the empty bean given as identity is the accumulator in the first combine call of each
     * group.
     */
    private List<BemExportadoReintegra> agrupaItensPorNcm(ConfiguracaoGeracaoReintegra configuracao) {

        List<BemExportadoReintegra> result = configuracao.getItensNotas()
                .stream()
                .map(BemExportadoReintegra::new)
                .collect(Collectors.groupingBy(
                        chave ->
                                new ReflectionGenericKeyFactory(
                                        "nrCNPJDeclarante",
                                        "nrCNPJSucedida",
                                        "nrNcm"
                                ).forType(BemExportadoReintegra.class).getKey(chave),
                        Collectors.reducing(new BemExportadoReintegra(), bem ->BeanUtils.cloneBean(bem), (acumulado, novo) -> novo.combine(acumulado))))
                .values()
                .stream()
                .sorted(new Comparator<BemExportadoReintegra>() {
                    // Sorts by declarant CNPJ, then succeeded CNPJ, then NCM through
                    // BasicComparator. groupingBy fills a HashMap, so without this sort the line
                    // order would follow the map's iteration order.
                    @Override
                    public int compare(BemExportadoReintegra o1, BemExportadoReintegra o2) {

                        BasicComparator bc1 = new BasicComparator()
                                .addValue(o1.getNrCNPJDeclarante())
                                .addValue(o1.getNrCNPJSucedida())
                                .addValue(o1.getNrNcm());

                        BasicComparator bc2 = new BasicComparator()
                                .addValue(o2.getNrCNPJDeclarante())
                                .addValue(o2.getNrCNPJSucedida())
                                .addValue(o2.getNrNcm());

                        return bc1.compareTo(bc2);


                    }
                })
                .collect(Collectors.toList());

        return result;
    }

    private boolean deveGerarReintegra(ConfiguracaoGeracaoReintegra configuracao){
        return configuracao.isGerarBensExportados();
    }

    protected void configurarReintegraGerado(String bensExportados, GeracaoReintegraResult result) {
        result.setBensExportados(bensExportados);
    }
}
