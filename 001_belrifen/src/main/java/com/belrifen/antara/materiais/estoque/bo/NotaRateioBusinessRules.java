/*
 * Builds value-only stock movements that spread a sharing note's value over the items of the
 * supplier notes it covers. The entry method loads four services from XMLBusinessFactory into
 * static fields and reads the company's material parameters. It then walks every non-cancelled
 * covered note and every item with stock records, making one movement per item, plus a second one
 * for direct-consumption products. Each movement gets one currency line per index of its stock
 * record, and that line's value is split by kilogram share or by MovimentoEstoque.rateia, as a
 * company parameter decides.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.ConsumoDireto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class NotaRateioBusinessRules {

    /**
     * These static services are reassigned at the start of each entry call. getQtKgRatear reads
     * fatorConversaoBO and unidadeMedidaBO, so rateiaPorQuantidade and the quantity helpers need
     * the entry method to have run first, or those fields are still null.
     */
    private static FatorConversaoBO fatorConversaoBO;
    private static UnidadeMedidaBO unidadeMedidaBO;
    private static ParametroMaterialBO parametroMaterialBO;
    private static EstoqueFiscalBusiness estoqueFiscalBusiness;

    /**
     * Returns an empty list when the sharing note's first item has no stock records. The note must
     * have at least one item, because get(0) runs before any size check.
     */
    public static List<MovimentoEstoque> criaMovimentosEntradaDeValorParaNotasRateadas(NotaFornecedor notaRateio) throws AntaraException {
        estoqueFiscalBusiness = (EstoqueFiscalBusiness) XMLBusinessFactory.create("EstoqueFiscalBusiness");
        fatorConversaoBO = (FatorConversaoBO) XMLBusinessFactory.create("FatorConversaoBO");
        unidadeMedidaBO = (UnidadeMedidaBO) XMLBusinessFactory.create("UnidadeMedidaBO");
        parametroMaterialBO = (ParametroMaterialBO) XMLBusinessFactory.create("ParametroMaterialBO");
        ParametroMaterial parametroMaterial = parametroMaterialBO.get(notaRateio.getEmpresa());

        final List<MovimentoEstoque> movimentosValorRateio = new ArrayList<MovimentoEstoque>();
        if (notaRateio.getItensNotasFornecedores().get(0).getEstoquesItensNotasFornecedores().size() > 0)
        {
            for (final NotaFornecedor notaRateanda : notaRateio.getNotasFornecedoresRateios())
            {
                // Notas rateadas canceladas sao ignoradas
                if ("9".equals(notaRateanda.getDmSituacao())) {
                    continue;
                }
                for (final ItemNotaFornecedor itemRateando : notaRateanda.getItensNotasFornecedores())
                {
                	// Every covered item needs an index entry for the sharing note's economic
                	// index; the first one missing aborts the whole call, so no partial list is
                	// returned.
                	if (itemRateando.getItemNotaFornecedorIdx(notaRateio.getIndiceEconomico())==null)
                	{
                		throw new BusinessRuleException("NOTA_VINCULADA_DIGITADA_PELO_SISTEMA_PL", true);
                	}
                    // Items without stock records are skipped, and only an item's first stock
                    // record serves as the template for its movement.
                    if (itemRateando.getEstoquesItensNotasFornecedores().size() > 0)
                    {
                        final EstoqueItemNotaFornecedor estoque = itemRateando.getEstoquesItensNotasFornecedores().get(0);
                        // The operation comes from the sharing note's first item, not from the
                        // covered item, so all value movements share it; when that item has none,
                        // its first stock record's operation is used.
                        OperacaoEstoque operacaoEstoque = notaRateio.getItensNotasFornecedores().get(0).getOperacaoEstoque();
                        if (operacaoEstoque == null && CollectionsUtil.isNotEmpty(notaRateio.getItensNotasFornecedores().get(0).getEstoquesItensNotasFornecedores())) {
                            operacaoEstoque = notaRateio.getItensNotasFornecedores().get(0).getEstoquesItensNotasFornecedores().get(0).getOperacaoEstoque();
                        }
                        final MovimentoEstoque movimentoRateio = criaMovimento(notaRateio, itemRateando, estoque, operacaoEstoque, parametroMaterial);
                        movimentosValorRateio.add(movimentoRateio);
                        // A second movement is made only when the product's flag equals "S" and
                        // the sharing note's first stock record lists a direct consumption. It
                        // uses that consumption's operation, so such an item adds two movements to
                        // the list.
                        if ("S".equals(movimentoRateio.getProduto().getDmConsumoDireto()) && notaRateio.getItensNotasFornecedores() != null && notaRateio.getItensNotasFornecedores().size() > 0) {
                            final ItemNotaFornecedor itemNotaRateio = notaRateio.getItensNotasFornecedores().get(0);
                            if (itemNotaRateio.getEstoquesItensNotasFornecedores() != null && itemNotaRateio.getEstoquesItensNotasFornecedores().size() > 0) {
                                final EstoqueItemNotaFornecedor estoqueItemRateio = itemNotaRateio.getEstoquesItensNotasFornecedores().get(0);
                                if (estoqueItemRateio.getConsumosDiretos() != null && estoqueItemRateio.getConsumosDiretos().size() > 0) {
                                    final ConsumoDireto consumoDireto = estoqueItemRateio.getConsumosDiretos().get(0);
                                    final MovimentoEstoque movimentoConsumo = criaMovimento(notaRateio, itemRateando, estoque, consumoDireto.getOperacaoEstoque(),
                                            parametroMaterial);
                                    movimentoConsumo.setDmMovimento(consumoDireto.getOperacaoEstoque().getDmMovimento());
                                    movimentosValorRateio.add(movimentoConsumo);
                                }
                            }
                        }
                    }
                }
            }
        }
        return movimentosValorRateio;
    }

    private static MovimentoEstoque criaMovimento(NotaFornecedor notaRateio, ItemNotaFornecedor itemRateando,
                                                  EstoqueItemNotaFornecedor estoque, OperacaoEstoque operacaoEstoque,
                                                  ParametroMaterial parametroMaterial) {
        // createMovimentoRateio copies the movement flags from the stock record's own operation;
        // the next four lines overwrite them, so the operation passed in wins.
        MovimentoEstoque movimento = createMovimentoRateio(notaRateio, estoque, notaRateio.getDtRecebimento());
        movimento.setOperacaoEstoque(operacaoEstoque);
        movimento.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
        movimento.setDmMovimento(operacaoEstoque.getDmMovimento());
        movimento.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
        movimento.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
        // The company parameter picks the split: kilogram share through rateiaPorQuantidade,
        // otherwise the movement's own rateia method.
        if (SimNao.SIM.equals(parametroMaterial.getDmRateioFreteQuantidade())) {
            rateiaPorQuantidade(movimento, notaRateio, itemRateando);
        } else {
            movimento.rateia(notaRateio, itemRateando);
        }
        // Runs after the split, on the same movement and covered item.
        new RateioFreteMovimentoCompraBuilder().adicionaMovimentoEstoqueMoeda(movimento, itemRateando);
        return movimento;
    }
    
    /**
     * For each currency line, the value to share for that line's economic index is multiplied by
     * the item's kilogram share of all covered notes. For example, 1000 to share with an item of
     * 300 kg out of 900 kg gives a rate of 0.333333 (six places, half up) and 333.333, which goes
     * through a double into DecimalUtil.roundDouble with two places. A movement with no currency
     * lines is left unchanged.
     */
    public static void rateiaPorQuantidade(MovimentoEstoque movimentoEstoque,
            NotaFornecedor notaRateio, ItemNotaFornecedor itemRateando)
            {
                    // O valor a ratear e obtido de acordo com o indexador aplicado
                    // no movimento;
                    for (MovimentoEstoqueMoeda movimentoMoeda : movimentoEstoque.getMovimentosEstoquesMoedas())
                    {
                            final BigDecimal vlRatear = notaRateio.getValorARatear(movimentoMoeda.getParametroIndexador().getIndiceEconomico());
                            // The item quantity and the total do not depend on the currency line,
                            // so every line of a movement gets the same rate.
                            final BigDecimal qtItem = getQtKgRatear(itemRateando);
                            // The total is computed again for every currency line. It sums all
                            // shared notes except cancelled ones, as the entry method does.
                            final BigDecimal qtTotalLancadoEstoqueNotas = getQtLancadaPorNotasRateadas(notaRateio);
                            final BigDecimal taxaRateio = qtItem.divide(qtTotalLancadoEstoqueNotas, 6, BigDecimal.ROUND_HALF_UP);
                            Double result = new Double(vlRatear.multiply(taxaRateio).doubleValue());
                            movimentoMoeda.setVlMovimento(DecimalUtil.roundDouble(result, 2));
                    }
            }

    /**
     * Converts the quantity of the item's first stock record to kilograms. It uses the product's
     * unit, or the item's unit when the record has no product, and passes the result through a
     * double into BigDecimal. The item must have at least one stock record.
     */
    private static BigDecimal getQtKgRatear(ItemNotaFornecedor item)
    {
    	final EstoqueItemNotaFornecedor eItemNotaFornecedor = item.getEstoquesItensNotasFornecedores().get(0);
        final Produto produto = eItemNotaFornecedor.getProduto();
        final UnidadeMedida unidadeMedida = produto != null ? produto.getUnidadeMedida() : item.getUnidadeMedida();
        // The "KG" unit is looked up on every call through the static service set by the entry
        // method.
        final UnidadeMedida unidadeKg = unidadeMedidaBO.get("KG");
        return new BigDecimal(fatorConversaoBO.converteValor(unidadeMedida, unidadeKg, eItemNotaFornecedor.getQtMovimento()).doubleValue());
    }
    
	private static BigDecimal getQtLancadaPorNotasRateadas(NotaFornecedor notaRateio)
    {
		// The total sums every item with stock records of every shared note that is not cancelled.
		BigDecimal qtLancadoNoEstoque = new BigDecimal(0);
            for (final NotaFornecedor notaRateanda : notaRateio.getNotasFornecedoresRateios())
            {
                    // Uses the same cancelled-status test as the entry method, so the total covers
                    // the same items that get movements.
                    if ("9".equals(notaRateanda.getDmSituacao())) {
                        continue;
                    }
                    for (final ItemNotaFornecedor itemRateando : notaRateanda.getItensNotasFornecedores())
                    {
                            if (itemRateando.getEstoquesItensNotasFornecedores().size() > 0) {
                                qtLancadoNoEstoque = qtLancadoNoEstoque.add(getQtKgRatear(itemRateando));
                            }
                    }
            }
            // Evita divisao por zero no calculo da taxa de rateio
            if (qtLancadoNoEstoque.doubleValue() == 0)
            {
                    // A zero total becomes 1 so the six-place division in rateiaPorQuantidade
                    // cannot divide by zero; an item that is among those summed then has zero
                    // quantity too, giving a zero value.
                    qtLancadoNoEstoque = new BigDecimal(1);
            }
            return qtLancadoNoEstoque;
    }

    /**
     * Cria um MovimentoEstoque a partir de um movimento de estoque.
     */
    public static MovimentoEstoque createMovimentoRateio(NotaFornecedor notaRateio, EstoqueItemNotaFornecedor metaMovimento, LocalDate dtMovimento) {
        MovimentoEstoque movimento = new MovimentoEstoque();
        // All four quantities are zero, so the movement carries value only, and its origin is
        // marked as freight value.
        movimento.setQtMovimento(new Double(0d));
        movimento.setQtMovimentoGer(new Double(0d));
        movimento.setQtComprometida(new Double(0d));
        movimento.setQtComprometidaGer(new Double(0d));
        movimento.setDmOrigemMovimento(OrigemMovimentoEstoque.VALOR_FRETE.getValue());
        movimento.setDmSituacao("N");
        movimento.setEmpresa(metaMovimento.getEmpresa());
        movimento.setEstruturaGerencial(metaMovimento.getItemNotaFornecedor().getEstruturaGerencial());
        movimento.setNrDocumento(notaRateio.getNrNotaFiscalFornecedor());
        movimento.setProduto(metaMovimento.getProduto());
        movimento.setBatch(metaMovimento.getBatch());
        movimento.setChemicalBatch(metaMovimento.getChemicalBatch());
        // The user stamp must be set before createMovimentoIdx runs, because that method copies it
        // into each currency line.
        movimento.setUsuarioStamp(metaMovimento.getUsuarioStamp());
        movimento.setDtMovimento(dtMovimento);

        // One currency line per index entry of the stock record. An empty index list gives a
        // movement with no currency lines, which the later value split leaves untouched.
        createMovimentoIdx(movimento, metaMovimento.getListIdx());

        // The processing date is today, while the movement date is the one passed in, which
        // criaMovimento takes from the sharing note's receipt date.
        movimento.setDtProcessamento(new LocalDate());

        movimento.setDmMovimento(metaMovimento.getOperacaoEstoque().getDmMovimento());

        movimento.setDmAtualizaQtde(metaMovimento.getOperacaoEstoque().getDmAtualizaQtde());
        movimento.setDmAtualizaValor(metaMovimento.getOperacaoEstoque().getDmAtualizaValor());

        // The stock location is the stock record's destination location.
        movimento.setLocalizacaoEstoque(metaMovimento.getLocalizacaoEstoqueDestino());

        return movimento;
    }

    /**
     * Gera os movimentos por indexadores de Estoque.
     */
    public static void createMovimentoIdx(MovimentoEstoque movimento, List<EstoqueItemNotaFornecedorIdx> listInterfaceIdx) {
        // The list is replaced rather than appended to, so calling this again drops any earlier
        // lines.
        movimento.setMovimentosEstoquesMoedas(new ArrayList<MovimentoEstoqueMoeda>());

        for (EstoqueItemNotaFornecedorIdx idx : listInterfaceIdx) {

            MovimentoEstoqueMoeda movimentoMoeda = new MovimentoEstoqueMoeda();
            movimentoMoeda.setParametroIndexador(idx.getParametroIndexador());
            movimentoMoeda.setUsuarioStamp(movimento.getUsuarioStamp());
            movimentoMoeda.setVlIndEconomico(idx.getVlIndEconomico());
            // Each line points back to its movement, so both sides of the parent-child link are
            // set.
            movimentoMoeda.setMovimentoEstoque(movimento);

            movimento.getMovimentosEstoquesMoedas().add(movimentoMoeda);
        }
    }
}
