/*
 * Computes the unit cost of the finishing chemicals for a sale-price formation. For each finishing
 * composition of the thickness item's thickness, the private loop builds a cost filter from the
 * formation and the item. It asks the injected consulting service for the composition's
 * current-version cost rows and sums them. It converts that sum to the formation's unit of measure
 * and adds it to a running total. The public method logs the total and returns it rounded.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

@AntaraService
public class CalculadoraProdutoQuimicoAcabamento {

    @Resource
    protected FormacaoPrecoVendaConsultaCustoComposicaoService formacaoPrecoVendaConsultaCustoComposicaoService;
    @Resource
    protected FatorConversaoBO fatorConversaoBO;
    protected Logger logger;

    /**
     * The caller must supply an ftEspessuraItem whose thickness has a finishing composition list
     * and a color, because both are dereferenced with no null check.
     */
    public Double calculaValorAcabamento(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, FtEspessuraItem ftEspessuraItem) {
        getLogger().info("\n\n* * * * *   Calculo do valor dos quimicos de acabamento para Formacao de Preco de Venda   * * * * ");
        Double somaCustoUnitarioDasComposicoes = getSomaCustoUnitarioDasComposicoes(formacaoPrecoVendaInterface, ftEspessuraItem);
        getLogger().info("Valor unitario do acabamento: " + somaCustoUnitarioDasComposicoes);
        getLogger().info("* * * * Fim do Calculo do valor dos quimicos de acabamento para Formacao de Preco de Venda * * * ");
        // Rounding to four places happens only here, after every composition has been added, so
        // intermediate sums keep their full precision until the end.
        return DecimalUtil.arredondar(somaCustoUnitarioDasComposicoes,4);
    }

    // Soma o custo das composicoes de acabamento, convertido para a unidade de medida da formacao
    private Double getSomaCustoUnitarioDasComposicoes(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, FtEspessuraItem ftEspessuraItem) {
        List<FtComposicao> ftComposicoesAcabamento = ftEspessuraItem.getFtEspessura().getFtComposicoesAcabamento();
        Double somaCustoUnitarioDasComposicoes = 0D;
        for (FtComposicao ftComposicao : ftComposicoesAcabamento) {
            Double vlComposicao;
            Composicao composicao = ftComposicao.getComposicao();
            // A new filter for each composition keeps one composition's settings from carrying
            // over into the next query.
            CustoProducaoFilter custoProducaoFilter = new CustoProducaoFilter();
            custoProducaoFilter.setIdComposicao(composicao.getIdComposicao());
            // The economic index, chemical cost type and company come from the formation, and the
            // thickness item and its color narrow the query to this item.
            custoProducaoFilter.setIdIndiceEconomico(formacaoPrecoVendaInterface.getIndiceEconomico().getIdIndiceEconomico());
            custoProducaoFilter.setDmTipoValorCusto(formacaoPrecoVendaInterface.getDmTipoValorCustoQuimico().getCustoValue());
            custoProducaoFilter.setCdEmpresaLogada(formacaoPrecoVendaInterface.getEmpresa().getCdEmpresa());
            custoProducaoFilter.setFtEspessuraItem(ftEspessuraItem);
            custoProducaoFilter.setCor(ftEspessuraItem.getFtEspessura().getFtCor().getCor());
            // This may return several cost rows for one composition, and all of them are added
            // together. An empty list leaves this composition at zero.
            List<CustoComposicao> custoComposicaoVersaoAtual = formacaoPrecoVendaConsultaCustoComposicaoService.getCustoComposicaoVersaoAtual(formacaoPrecoVendaInterface, custoProducaoFilter);
            vlComposicao = 0D;
            for(CustoComposicao custoComposicao : custoComposicaoVersaoAtual){
                vlComposicao = DecimalUtil.somar(vlComposicao, custoComposicao.getVlCustoFinal());
            }
            // Conversion is done per composition because each composition carries its own unit of
            // measure, and adding values before converting them would mix units.
            vlComposicao = fatorConversaoBO.converteValorUnitario(composicao.getUnidadeMedida(), formacaoPrecoVendaInterface.getUnidadeMedida(), vlComposicao);
            somaCustoUnitarioDasComposicoes = DecimalUtil.somar(vlComposicao,somaCustoUnitarioDasComposicoes);
        }
        return somaCustoUnitarioDasComposicoes;
    }

    /**
     * Created lazily on first use. A console appender on System.out is attached only when this
     * category has no appenders of its own, and the cached field keeps it from being added twice.
     */
    private Logger getLogger() {
        if (logger == null) {
            logger = Logger.getLogger(this.getClass());
            if (!logger.getAllAppenders().hasMoreElements()) {
                logger.addAppender(
                    new WriterAppender(new SimpleLayout(), System.out));
            }
        }
        return logger;
    }
}
