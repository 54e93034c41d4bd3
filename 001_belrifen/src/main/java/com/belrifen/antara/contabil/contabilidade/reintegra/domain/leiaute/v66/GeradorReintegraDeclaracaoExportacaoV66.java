/*
 * Builds the S30 block of export declarations. Note items become DeclaracaoExportacaoReintegra
 * beans, and duplicates on the eight key fields collapse to one. The survivors are sorted by
 * declarant CNPJ, declaration number and registration number, and each yields one line per annex
 * derived from its registration number. The concatenated lines go to the result's
 * export-declarations field, and nothing runs when the configuration flag is off.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain.leiaute.v66;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.ReflectionGenericKeyFactory;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.BaseGeradorReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ConfiguracaoGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraResult;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ReintegraFormatter;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.util.BeanUtils;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.format.DateTimeFormat;

public class GeradorReintegraDeclaracaoExportacaoV66 implements BaseGeradorReintegra {
    protected boolean deveGerarReintegra(ConfiguracaoGeracaoReintegra configuracao) {
        return configuracao.isGerarDeclaracoesExportacao();
    }

    protected String gerarReintegraItem(ConfiguracaoGeracaoReintegra configuracao, DeclaracaoExportacaoReintegra declaracao) {
        StringBuilder result = new StringBuilder();

        /*
         * gera-se um registro S30 para cada anexo da declaracao de exportacao,
         * assim, cada S30 contem apenas um anexo.
         *
         * o numero de anexos vem dos dois ultimos digitos do registro de exportacao;
         * os registros sao gerados do ultimo anexo para o primeiro.
         */
        int nrAnexos = declaracao.getNumeroAnexos();

        // A registration ending in 03 yields three lines with suffixes 03, 02 and 01. A "00"
        // suffix gives a count of 0, so the body never runs and that declaration writes no line.
        for (int i = nrAnexos; i > 0; i--){
            String nrRegistroExportacao;
            // A single annex keeps the registration number as stored, which also covers the
            // fallback count for null, short or non-numeric numbers. Only multi-annex declarations
            // get the suffix rewritten.
            if (nrAnexos == 1){
                nrRegistroExportacao = declaracao.getNrRegistroExportacao();
            } else {
                nrRegistroExportacao = declaracao.getNrRegistroExportacaoAnexo(i);
            }

            result.append("S30");
            result.append(ReintegraFormatter.rightPad(declaracao.getNrCNPJDeclarante(),14));
            result.append(ReintegraFormatter.rightPad(declaracao.getNrCNPJSucedida(),14));
            // A single literal "0" sits between the succeeded CNPJ and the NF-e key, as in the
            // S31, S33 and S34 layouts.
            result.append(0);
            result.append(ReintegraFormatter.rightPad(declaracao.getChaveNFe(),44));
            result.append(ReintegraFormatter.rightPad(declaracao.getNrCNPJEmitente(),14));
            result.append(ReintegraFormatter.formatInteger(declaracao.getNrSerieNotaFiscal(), 3));
            result.append(ReintegraFormatter.formatInteger(declaracao.getNrNotaFiscal(), 9));
            result.append(DateTimeFormat.forPattern("yyMM").print(declaracao.getDtEmissao()));
            result.append("00000000"); // dtDeclaracaoEntregue

            // Unlike S33 there is no null check here: the registration number and the declaration
            // number always go straight to formatInteger with widths 12 and 11.
            result.append(ReintegraFormatter.formatInteger(nrRegistroExportacao,12));

            result.append(ReintegraFormatter.formatInteger(declaracao.getNrDeclaracaoExportacao(),11));


            result.append("\r\n");
        }

        return result.toString();
    }

    protected void configurarReintegraGerado(String bensExportados, GeracaoReintegraResult result) {
        result.setDeclaracoesExportacao(bensExportados);
    }

    @Override
    public void updateReintegra(ConfiguracaoGeracaoReintegra configuracao, GeracaoReintegraResult result) {
        if (!deveGerarReintegra(configuracao)){
            return;
        }

        // Grouping and sorting finish before any line is built, so each surviving declaration
        // contributes its annex lines as one contiguous run.
        List<DeclaracaoExportacaoReintegra> declaracoes = agrupaItens(configuracao);

        StringBuilder reintegra = new StringBuilder();
        for (DeclaracaoExportacaoReintegra declaracao : declaracoes) {
            reintegra.append(gerarReintegraItem(configuracao, declaracao));
        }

        configurarReintegraGerado(reintegra.toString(), result);
    }

    /**
     * The key factory is rebuilt for every element. Each element is cloned with
     * BeanUtils.cloneBean and the reducer returns novo, so op(identity, first) already drops the
     * empty identity bean and it never reaches the output.
     */
    public List<DeclaracaoExportacaoReintegra> agrupaItens(ConfiguracaoGeracaoReintegra configuracao) {

        List<DeclaracaoExportacaoReintegra> result = configuracao.getItensNotas()
                .stream()
                .map(DeclaracaoExportacaoReintegra::new)
                .collect(Collectors.groupingBy(
                        chave ->
                                new ReflectionGenericKeyFactory(
                                        "nrCNPJDeclarante",
                                        "nrCNPJSucedida",
                                        "chaveNFe",
                                        "nrCNPJEmitente",
                                        "nrSerieNotaFiscal",
                                        "nrNotaFiscal",
                                        "nrDeclaracaoExportacao",
                                        "nrRegistroExportacao"
                                ).forType(DeclaracaoExportacaoReintegra.class)
                                .getKey(chave),
                        Collectors.reducing(
                                new DeclaracaoExportacaoReintegra(),
                                declaracao ->BeanUtils.cloneBean(declaracao),
                                (acumulado, novo) ->
                                        novo ) // mantem apenas o ultimo item de cada grupo
                    )
                )
                .values()
                .stream()
                .sorted(new Comparator<DeclaracaoExportacaoReintegra>() {
                    // Orders by declarant CNPJ, then declaration number, then registration number
                    // via BasicComparator. Groups that tie on all three but differ in other key
                    // fields have no relative order set by this comparator.
                    @Override
                    public int compare(DeclaracaoExportacaoReintegra o1, DeclaracaoExportacaoReintegra o2) {

                        BasicComparator bc1 = new BasicComparator()
                                .addValue(o1.getNrCNPJDeclarante())
                                .addValue(o1.getNrDeclaracaoExportacao())
                                .addValue(o1.getNrRegistroExportacao());

                        BasicComparator bc2 = new BasicComparator()
                                .addValue(o2.getNrCNPJDeclarante())
                                .addValue(o2.getNrDeclaracaoExportacao())
                                .addValue(o2.getNrRegistroExportacao());

                        return bc1.compareTo(bc2);
                    }
                })
                .collect(Collectors.toList());

        return result;
    }

}
