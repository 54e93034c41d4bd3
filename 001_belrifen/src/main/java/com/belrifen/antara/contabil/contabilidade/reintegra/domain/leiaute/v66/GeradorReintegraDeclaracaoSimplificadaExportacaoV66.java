/*
 * Builds the S31 block of simplified export declarations. Note items become
 * DeclaracaoSimplificadaExportacaoReintegra beans, and beans equal on the seven key fields
 * collapse to one. The rest are sorted by declarant CNPJ and declaration number, and each writes
 * one CRLF-terminated fixed-width line. The concatenated text is stored as the result's simplified
 * declarations, and a false configuration flag skips everything.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain.leiaute.v66;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.ReflectionGenericKeyFactory;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.BaseGeradorReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ConfiguracaoGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.DeclaracaoSimplificadaExportacaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraResult;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ReintegraFormatter;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.util.BeanUtils;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.format.DateTimeFormat;

public class GeradorReintegraDeclaracaoSimplificadaExportacaoV66 implements BaseGeradorReintegra {
    protected boolean deveGerarReintegra(ConfiguracaoGeracaoReintegra configuracao){
        return configuracao.isGerarDeclaracoesSimplificadasExportacao();
    }


    /**
     * Writes one line per declaration with no annex expansion. The CNPJs and issuer CNPJ are
     * right-padded to 14 and the NF-e key to 44, series and note number take 3 and 9 digits, and
     * the emission date is a two-digit year then month.
     */
    protected String gerarReintegraItem(ConfiguracaoGeracaoReintegra configuracao, DeclaracaoSimplificadaExportacaoReintegra dse){
        StringBuilder result = new StringBuilder();
        result.append("S31");
        result.append(ReintegraFormatter.rightPad(dse.getNrCNPJDeclarante(),14));
        result.append(ReintegraFormatter.rightPad(dse.getNrCNPJSucedida(),14));
        result.append(0);
        result.append(ReintegraFormatter.rightPad(dse.getChaveNFe(),44));
        result.append(ReintegraFormatter.rightPad(dse.getNrCNPJEmitente(),14));
        result.append(ReintegraFormatter.formatInteger(dse.getNrSerieNotaFiscal(), 3));
        result.append(ReintegraFormatter.formatInteger(dse.getNrNotaFiscal(), 9));
        result.append(DateTimeFormat.forPattern("yyMM").print(dse.getDtEmissao()));
        result.append("00000000"); // dtDeclaracaoEntregue
        // The registration field is left as 12 padding characters from rightPad on an empty
        // string, whereas S34 pads the same field with leftPad.
        result.append(ReintegraFormatter.rightPad("",12));
        result.append(ReintegraFormatter.formatInteger(dse.getNrDeclaracaoExportacao(), 11));
        result.append("\r\n");

        return result.toString();
    }

    protected void configurarReintegraGerado(String conteudo, GeracaoReintegraResult result){
        result.setDeclaracoesSimplificadasExportacao(conteudo);
    }

    @Override
    public void updateReintegra(ConfiguracaoGeracaoReintegra configuracao, GeracaoReintegraResult result) {
        // When generation is off, the result's simplified declarations field is not touched at
        // all.
        if (!deveGerarReintegra(configuracao)){
            return;
        }

        List<DeclaracaoSimplificadaExportacaoReintegra> dses = agrupaItens(configuracao);

        StringBuilder reintegra = new StringBuilder();
        for (DeclaracaoSimplificadaExportacaoReintegra dse : dses) {
            reintegra.append(gerarReintegraItem(configuracao, dse));
        }

        configurarReintegraGerado(reintegra.toString(), result);
    }

    /**
     * Unlike the S30 key, this key leaves out nrRegistroExportacao, so items that differ only in
     * registration number merge and the last clone of the group is the one written. The empty
     * identity bean only enters the first reduction step, where the reducer discards it in favour
     * of the first clone.
     */
    public List<DeclaracaoSimplificadaExportacaoReintegra> agrupaItens(ConfiguracaoGeracaoReintegra configuracao) {

        List<DeclaracaoSimplificadaExportacaoReintegra> result = configuracao.getItensNotas()
                .stream()
                .map(DeclaracaoSimplificadaExportacaoReintegra::new)
                .collect(Collectors.groupingBy(
                        chave ->
                                new ReflectionGenericKeyFactory(
                                        "nrCNPJDeclarante",
                                        "nrCNPJSucedida",
                                        "chaveNFe",
                                        "nrCNPJEmitente",
                                        "nrSerieNotaFiscal",
                                        "nrNotaFiscal",
                                        "nrDeclaracaoExportacao"
                                ).forType(DeclaracaoSimplificadaExportacaoReintegra.class)
                                .getKey(chave),
                        Collectors.reducing(
                                new DeclaracaoSimplificadaExportacaoReintegra(),
                                declaracao ->BeanUtils.cloneBean(declaracao),
                                (acumulado, novo) ->
                                        novo ) // mantem apenas o ultimo item de cada grupo
                    )
                )
                .values()
                .stream()
                .sorted(new Comparator<DeclaracaoSimplificadaExportacaoReintegra>() {
                    // Compares only declarant CNPJ and declaration number through BasicComparator.
                    // Groups that share both, for example different NF-e keys under one
                    // declaration, have no order fixed by this comparator.
                    @Override
                    public int compare(DeclaracaoSimplificadaExportacaoReintegra o1, DeclaracaoSimplificadaExportacaoReintegra o2) {

                        BasicComparator bc1 = new BasicComparator()
                                .addValue(o1.getNrCNPJDeclarante())
                                .addValue(o1.getNrDeclaracaoExportacao());


                        BasicComparator bc2 = new BasicComparator()
                                .addValue(o2.getNrCNPJDeclarante())
                                .addValue(o2.getNrDeclaracaoExportacao());


                        return bc1.compareTo(bc2);
                    }
                })
                .collect(Collectors.toList());

        return result;
    }
}
