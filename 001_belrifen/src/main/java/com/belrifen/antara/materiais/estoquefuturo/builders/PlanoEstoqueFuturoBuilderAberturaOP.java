/*
 * Builds future-stock plan records (PlanoEstoqueFuturo) for the opening of a production order, in
 * five overloads of buildPlanoEstoqueFuturo that differ in where the product, quantity, supplier
 * and dates come from. Two overloads expand the latest nomenclator version of a product into one
 * record per nomenclator item. One creates a single record from a classified lot, one splits the
 * item quantity across existing closing-order plans in proportion, and one creates a single output
 * record for the whole item quantity. Every record starts with situation NORMAL, origin
 * ABERTURA_OP, dmAlterado NAO, today's registration date and original quantities equal to the
 * current ones. The class declares no fields; the nomenclator lookups and the company parameter
 * come from the inherited AbstractPlanoEstoqueFuturoBuilder helpers.
 */
package com.belrifen.antara.materiais.estoquefuturo.builders;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorItem;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

@AntaraService
public class PlanoEstoqueFuturoBuilderAberturaOP extends AbstractPlanoEstoqueFuturoBuilder {


    /**
     * Creates one record per item of the latest nomenclator version of the production order's
     * product, scaling the order's own totals by each item's percentage; the movement type is
     * whatever the caller passes.
     */
    public List<PlanoEstoqueFuturo> buildPlanoEstoqueFuturo(ItemAberturaOP itemAberturaOP, LoteExpediente loteExpediente, EntradaSaida entradaSaida) {
        List<PlanoEstoqueFuturo> result = new ArrayList<>();

        // The version is looked up by the order's product and company together with the lot's
        // supplier, so different suppliers can resolve to different versions.
        NomenclatorVersao nomenclatorVersao = getNomenclatorUltimaVersaoProduto(itemAberturaOP.getAberturaOP().getOrdemProducao().getProduto(),
                itemAberturaOP.getAberturaOP().getOrdemProducao().getEmpresa(),
                loteExpediente.getPessoaFornecedor());

        // No version means nothing to plan, and the caller gets an empty list rather than null.
        if (nomenclatorVersao==null) {
            return result;
        }

        for (NomenclatorItem nomenclatorItem : nomenclatorVersao.getNomenclatorItens()) {
            PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();

            planoEstoqueFuturo.setNomenclatorVersao(nomenclatorVersao);
            // The supplier comes from the nomenclator that owns the item's version, not from the
            // lot passed in.
            planoEstoqueFuturo.setPessoaFornecedor(nomenclatorItem.getNomenclatorVersao().getNomenclator().getFornecedor());
            // Units of measure are copied from the production order, although the product set just
            // below is the nomenclator item's product.
            planoEstoqueFuturo.setUnidadeMedidaEst(itemAberturaOP.getAberturaOP().getOrdemProducao().getUnidadeMedida());
            planoEstoqueFuturo.setUnidadeMedidaEstGer(itemAberturaOP.getAberturaOP().getOrdemProducao().getUnidadeMedidaGer());
            planoEstoqueFuturo.setProduto(nomenclatorItem.getProduto());

            // Percentage share of the order quantity, with precision argument 3: an order
            // qtGerencial of 200 and peNomenclatorItem 25 gives 200 * 25 / 100 = 50.
            Double qtGerencial = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getAberturaOP().getOrdemProducao().getQtGerencial(),
                    nomenclatorItem.getPeNomenclatorItem()), 100, 3);
            Double qtPrincipal = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getAberturaOP().getOrdemProducao().getQtPrincipal(),
                    nomenclatorItem.getPeNomenclatorItem()), 100, 3);

            planoEstoqueFuturo.setQtGerencial(qtGerencial);
            planoEstoqueFuturo.setQtPrincipal(qtPrincipal);
            // The originals keep the quantity as first planned, so later edits to
            // qtGerencial/qtPrincipal can be compared against them.
            planoEstoqueFuturo.setQtGerencialOriginal(qtGerencial);
            planoEstoqueFuturo.setQtPrincipalOriginal(qtPrincipal);


            planoEstoqueFuturo.setDtInicio(itemAberturaOP.getAberturaOP().getDtAberturaOp());
            planoEstoqueFuturo.setDtRegistro(new LocalDate());
            planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
            planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP);

            planoEstoqueFuturo.setOrdemProducao(itemAberturaOP.getAberturaOP().getOrdemProducao());

            planoEstoqueFuturo.setUsuarioStamp(itemAberturaOP.getAberturaOP().getUsuarioStamp());
            planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
            planoEstoqueFuturo.setEmpresa(itemAberturaOP.getAberturaOP().getOrdemProducao().getEmpresa());
            planoEstoqueFuturo.setDmTipoMovimento(entradaSaida);
            planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getDtAberturaOp());

            // Defaults to no lead time with delivery on the opening date; both stay that way when
            // the product has no nrDiasPrevistos.
            planoEstoqueFuturo.setNrLeadTime(0);

            if(nomenclatorItem.getProduto().getNrDiasPrevistos()!=null)  {
                planoEstoqueFuturo.setNrLeadTime(nomenclatorItem.getProduto().getNrDiasPrevistos());
                // With 15 days previstos, delivery falls 15 days after the opening date and the
                // lead time is 15.
                planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getDtAberturaOp().plusDays(nomenclatorItem.getProduto().getNrDiasPrevistos()));
            }

            result.add(planoEstoqueFuturo);
        }
        return result;
    }

    /**
     * Creates a single record for a classified lot, taking the product and units from the
     * classification and the quantity as the item's share by size class.
     */
    public PlanoEstoqueFuturo buildPlanoEstoqueFuturo(ItemAberturaOP itemAberturaOP, LoteExpediente loteExpediente,ClassificadoExpediente classificado,EntradaSaida entradaSaida) {
        PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();

        // Supplier fallback order: the lot's nomenclator supplier, then the lot's own supplier,
        // then the expediente's supplier; the last branch reads the expediente without a null
        // check.
        if (loteExpediente.getNomenclator()!=null) {
            planoEstoqueFuturo.setPessoaFornecedor(loteExpediente.getNomenclator().getFornecedor());
        }else if (loteExpediente.getPessoaFornecedor()!=null){
            planoEstoqueFuturo.setPessoaFornecedor(loteExpediente.getPessoaFornecedor());
        }else {
            planoEstoqueFuturo.setPessoaFornecedor(loteExpediente.getExpediente().getPessoaFornecedor());
        }

        planoEstoqueFuturo.setItemPedidoCompraCouro(loteExpediente.getItemPedidoCompraCouro());
        planoEstoqueFuturo.setLoteExpediente(loteExpediente);

        // Item quantity 1000 with peClasseTamanho 12.5 gives 1000 * 12.5 / 100 = 125, passing 6 as
        // the precision argument instead of the 3 used by the nomenclator overloads.
        Double qtPrincipal = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getQuantidade(),classificado.getPeClasseTamanho()),100, 6);
        planoEstoqueFuturo.setQtPrincipal(qtPrincipal);
        planoEstoqueFuturo.setQtPrincipalOriginal(qtPrincipal);

        Double qtGerencial = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getQuantidadeGer(),classificado.getPeClasseTamanho()),100, 6);
        planoEstoqueFuturo.setQtGerencial(qtGerencial);
        planoEstoqueFuturo.setQtGerencialOriginal(qtGerencial);

        planoEstoqueFuturo.setUnidadeMedidaEst(classificado.getProduto().getUnidadeMedida());
        planoEstoqueFuturo.setUnidadeMedidaEstGer(classificado.getProduto().getUnidadeMedidaGerencial());
        planoEstoqueFuturo.setProduto(classificado.getProduto());

        planoEstoqueFuturo.setDtInicio(itemAberturaOP.getAberturaOP().getDtAberturaOp());
        planoEstoqueFuturo.setDtRegistro(new LocalDate());
        planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
        planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP);

        planoEstoqueFuturo.setOrdemProducao(itemAberturaOP.getAberturaOP().getOrdemProducao());


        planoEstoqueFuturo.setUsuarioStamp(itemAberturaOP.getAberturaOP().getUsuarioStamp());
        planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
        planoEstoqueFuturo.setEmpresa(itemAberturaOP.getAberturaOP().getOrdemProducao().getEmpresa());
        planoEstoqueFuturo.setDmTipoMovimento(entradaSaida);

        // The parameters are read per company of the production order and decide which
        // delivery-date rule applies below.
        ParametroEstoqueFuturo parametroEstoqueFuturo = this.getParametroEstoqueFuturo(itemAberturaOP.getAberturaOP().getOrdemProducao().getEmpresa());


        // Only when the order type is in neither parameter list is the delivery tied to the
        // order's shipping date; if either check is true, the product lead time is used.
        if(!parametroEstoqueFuturo.isTipoOpDtEstoqueIgualLeadtimeProduto(itemAberturaOP.getAberturaOP().getOrdemProducao().getTipoOrdemProducao())&&
                !parametroEstoqueFuturo.isTipoOpAlteraProdutoEsperado(itemAberturaOP.getAberturaOP().getOrdemProducao().getTipoOrdemProducao())){
            setDtEntregaByOrdemProducao(itemAberturaOP, planoEstoqueFuturo);
        }else {
            // This helper reads planoEstoqueFuturo.getProduto(), so it depends on setProduto
            // having been called earlier in this method.
            setDtEntregaComDiasPrevistos(itemAberturaOP, planoEstoqueFuturo);
        }

        return planoEstoqueFuturo;
    }


    /**
     * Delivery is the order's shipping date, with zero lead time because no product lead time is
     * applied.
     */
    private void setDtEntregaByOrdemProducao(ItemAberturaOP itemAberturaOP, PlanoEstoqueFuturo planoEstoqueFuturo) {
        planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getOrdemProducao().getDtEmbarque());
        planoEstoqueFuturo.setNrLeadTime(0);
    }

    /**
     * Delivery is the opening date plus the product's nrDiasPrevistos, or the opening date itself
     * with lead time 0 when that value is null.
     */
    private void setDtEntregaComDiasPrevistos(ItemAberturaOP itemAberturaOP, PlanoEstoqueFuturo planoEstoqueFuturo) {
        if(planoEstoqueFuturo.getProduto().getNrDiasPrevistos()!=null)  {
            planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getDtAberturaOp().plusDays(planoEstoqueFuturo.getProduto().getNrDiasPrevistos()));
            planoEstoqueFuturo.setNrLeadTime(planoEstoqueFuturo.getProduto().getNrDiasPrevistos());
        }else{
            planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getDtAberturaOp());
            planoEstoqueFuturo.setNrLeadTime(0);
        }
    }

    /**
     * Splits the opened item quantity across the given closing-order plans in proportion to each
     * plan's original principal quantity, copying supplier, lot, purchase item and product from
     * each plan.
     */
    public List<PlanoEstoqueFuturo> buildPlanoEstoqueFuturo(ItemAberturaOP itemAberturaOP, List<PlanoEstoqueFuturo> planosEstoquesFuturosEncerramentoOP, ParametroEstoqueFuturo parametroEstoqueFuturo) {
        double sumQtQtPrincipalTotal = 0;

        // Totals the original principal quantities, so plans edited after creation still count at
        // their first planned amount.
        for (PlanoEstoqueFuturo planoMP : planosEstoquesFuturosEncerramentoOP) {
            sumQtQtPrincipalTotal = DecimalUtil.somar(planoMP.getQtPrincipalOriginal(), sumQtQtPrincipalTotal);
        }

        // share of the opened quantity over the total of the closing plans
        Double peAberturaOP = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getQuantidade(), 100, 6), sumQtQtPrincipalTotal * 100, 6);

        // One new record is produced for each closing plan, in the same order as the input list.
        List<PlanoEstoqueFuturo> result = new ArrayList<>();

        for (PlanoEstoqueFuturo planoEncerramentoOP : planosEstoquesFuturosEncerramentoOP) {

            PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();

            planoEstoqueFuturo.setPessoaFornecedor(planoEncerramentoOP.getPessoaFornecedor());

            planoEstoqueFuturo.setLoteExpediente(planoEncerramentoOP.getLoteExpediente());
            planoEstoqueFuturo.setItemPedidoCompraCouro(planoEncerramentoOP.getItemPedidoCompraCouro());

            // The factor from above is quantidade / total: opening 30 against plans of 80 and 40
            // (total 120) gives 0.25, so the plans yield 20 and 10, summing back to 30; the
            // gerencial quantities use the same factor, derived only from principal quantities.
            Double qtPrincipal = DecimalUtil.multiplicar(planoEncerramentoOP.getQtPrincipalOriginal(), peAberturaOP);
            Double qtGerencial = DecimalUtil.multiplicar(planoEncerramentoOP.getQtGerencialOriginal(), peAberturaOP);

            planoEstoqueFuturo.setQtPrincipal(qtPrincipal);
            planoEstoqueFuturo.setQtPrincipalOriginal(qtPrincipal);
            planoEstoqueFuturo.setQtGerencial(qtGerencial);
            planoEstoqueFuturo.setQtGerencialOriginal(qtGerencial);

            planoEstoqueFuturo.setUnidadeMedidaEst(planoEncerramentoOP.getProduto().getUnidadeMedida());
            planoEstoqueFuturo.setUnidadeMedidaEstGer(planoEncerramentoOP.getProduto().getUnidadeMedidaGerencial());
            planoEstoqueFuturo.setProduto(planoEncerramentoOP.getProduto());

            planoEstoqueFuturo.setDtInicio(itemAberturaOP.getAberturaOP().getDtAberturaOp());
            planoEstoqueFuturo.setDtRegistro(new LocalDate());
            planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
            planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP);

            planoEstoqueFuturo.setOrdemProducao(itemAberturaOP.getAberturaOP().getOrdemProducao());

            planoEstoqueFuturo.setUsuarioStamp(itemAberturaOP.getAberturaOP().getUsuarioStamp());
            planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
            planoEstoqueFuturo.setEmpresa(itemAberturaOP.getAberturaOP().getOrdemProducao().getEmpresa());
            // Input by default; the parameter switches the movement to output for order types that
            // project output in future stock.
            planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.ENTRADA);

            if (parametroEstoqueFuturo.isTipoOpProjetaSaidaEstoqueFuturo(itemAberturaOP.getAberturaOP().getOrdemProducao().getTipoOrdemProducao())){
                planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.SAIDA);
            }

            // Lead time is reset to 0 first so it stays 0 when the product has no nrDiasPrevistos,
            // in which case delivery is the opening date.
            planoEstoqueFuturo.setNrLeadTime(0);
            if(planoEstoqueFuturo.getProduto().getNrDiasPrevistos()!=null)  {
                planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getDtAberturaOp().plusDays(planoEstoqueFuturo.getProduto().getNrDiasPrevistos()));
                planoEstoqueFuturo.setNrLeadTime(planoEstoqueFuturo.getProduto().getNrDiasPrevistos());
            }else{
                planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getDtAberturaOp());
            }

            result.add(planoEstoqueFuturo);
        }
        return result;
    }

    /**
     * Creates one output record for the item's own product and full quantity, with delivery on the
     * production order's shipping date and no lead time.
     */
    public PlanoEstoqueFuturo buildPlanoEstoqueFuturo(AberturaOP aberturaOP, ItemAberturaOP itemAberturaOP, LoteExpediente loteExpediente) {
        PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();

        // Same three-step supplier fallback as the classified-lot overload.
        if (loteExpediente.getNomenclator()!=null) {
            planoEstoqueFuturo.setPessoaFornecedor(loteExpediente.getNomenclator().getFornecedor());
        }else if (loteExpediente.getPessoaFornecedor()!=null){
            planoEstoqueFuturo.setPessoaFornecedor(loteExpediente.getPessoaFornecedor());
        }else{
            planoEstoqueFuturo.setPessoaFornecedor(loteExpediente.getExpediente().getPessoaFornecedor());
        }

        planoEstoqueFuturo.setProduto(itemAberturaOP.getProduto());
        planoEstoqueFuturo.setDtRegistro(new LocalDate());
        planoEstoqueFuturo.setDtInicio(itemAberturaOP.getAberturaOP().getDtAberturaOp());
        planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getOrdemProducao().getDtEmbarque());
        planoEstoqueFuturo.setNrLeadTime(0);
        planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.SAIDA);
        planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
        planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP);

        planoEstoqueFuturo.setLoteExpediente(loteExpediente);
        planoEstoqueFuturo.setOrdemProducao(itemAberturaOP.getAberturaOP().getOrdemProducao());
        // The principal quantity is converted with doubleValue(), while the gerencial quantity is
        // passed to the setter unchanged; both keep the whole item quantity without any percentage
        // applied.
        planoEstoqueFuturo.setQtPrincipal(itemAberturaOP.getQuantidade().doubleValue());
        planoEstoqueFuturo.setQtGerencial(itemAberturaOP.getQuantidadeGer());
        planoEstoqueFuturo.setQtPrincipalOriginal(itemAberturaOP.getQuantidade().doubleValue());
        planoEstoqueFuturo.setQtGerencialOriginal(itemAberturaOP.getQuantidadeGer());
        // The user stamp here comes from the item, whereas the other overloads take it from the
        // opening.
        planoEstoqueFuturo.setUsuarioStamp(itemAberturaOP.getUsuarioStamp());
        planoEstoqueFuturo.setUnidadeMedidaEst(itemAberturaOP.getProduto().getUnidadeMedida());
        planoEstoqueFuturo.setUnidadeMedidaEstGer(itemAberturaOP.getProduto().getUnidadeMedidaGerencial());
        planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
        planoEstoqueFuturo.setEmpresa(itemAberturaOP.getAberturaOP().getOrdemProducao().getEmpresa());

        return planoEstoqueFuturo;
    }

    /**
     * Expands the given product's latest nomenclator version for the order's company, looked up
     * without a supplier, into one input record per nomenclator item, scaled by the item's
     * quantities rather than the order totals.
     */
    public List<PlanoEstoqueFuturo> buildPlanoEstoqueFuturo(ItemAberturaOP itemAberturaOP , Produto produto) {
        List<PlanoEstoqueFuturo> result = new ArrayList<>();
        NomenclatorVersao nomenclatorVersao = getNomenclatorUltimaVersaoProduto(produto,itemAberturaOP.getAberturaOP().getOrdemProducao().getEmpresa());
        if (nomenclatorVersao==null) {
            return result;
        }
        for (NomenclatorItem nomenclatorItem : nomenclatorVersao.getNomenclatorItens()) {
            PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();
            planoEstoqueFuturo.setNomenclatorVersao(nomenclatorVersao);
            planoEstoqueFuturo.setPessoaFornecedor(nomenclatorItem.getNomenclatorVersao().getNomenclator().getFornecedor());
            // Units come from the nomenclator item's product, unlike the supplier-based overload,
            // which copies them from the production order.
            planoEstoqueFuturo.setUnidadeMedidaEst(nomenclatorItem.getProduto().getUnidadeMedida());
            planoEstoqueFuturo.setUnidadeMedidaEstGer(nomenclatorItem.getProduto().getUnidadeMedidaGerencial());
            planoEstoqueFuturo.setProduto(nomenclatorItem.getProduto());
            // Item quantidadeGer 40 with peNomenclatorItem 50 gives 40 * 50 / 100 = 20, passing 3
            // as the precision argument.
            Double qtGerencial = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getQuantidadeGer(), nomenclatorItem.getPeNomenclatorItem()), 100, 3);
            Double qtPrincipal = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getQuantidade(), nomenclatorItem.getPeNomenclatorItem()), 100, 3);
            planoEstoqueFuturo.setQtGerencial(qtGerencial);
            planoEstoqueFuturo.setQtPrincipal(qtPrincipal);
            planoEstoqueFuturo.setQtGerencialOriginal(qtGerencial);
            planoEstoqueFuturo.setQtPrincipalOriginal(qtPrincipal);
            planoEstoqueFuturo.setDtInicio(itemAberturaOP.getAberturaOP().getDtAberturaOp());
            planoEstoqueFuturo.setDtRegistro(new LocalDate());
            planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
            planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP);
            planoEstoqueFuturo.setOrdemProducao(itemAberturaOP.getAberturaOP().getOrdemProducao());
            planoEstoqueFuturo.setUsuarioStamp(itemAberturaOP.getAberturaOP().getUsuarioStamp());
            planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
            planoEstoqueFuturo.setEmpresa(itemAberturaOP.getAberturaOP().getOrdemProducao().getEmpresa());
            // The movement is fixed as input here; the caller cannot choose it as in the
            // supplier-based overload.
            planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.ENTRADA);
            planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getDtAberturaOp());
            planoEstoqueFuturo.setNrLeadTime(0);
            // Same lead-time rule as the supplier-based overload: delivery stays on the opening
            // date with lead 0 unless the component product has nrDiasPrevistos.
            if(nomenclatorItem.getProduto().getNrDiasPrevistos()!=null)  {
                planoEstoqueFuturo.setNrLeadTime(nomenclatorItem.getProduto().getNrDiasPrevistos());
                planoEstoqueFuturo.setDtEntrega(itemAberturaOP.getAberturaOP().getDtAberturaOp().plusDays(nomenclatorItem.getProduto().getNrDiasPrevistos()));
            }
            result.add(planoEstoqueFuturo);
        }
        return result;
    }
}
