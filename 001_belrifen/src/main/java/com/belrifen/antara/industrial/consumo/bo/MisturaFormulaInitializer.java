/*
 * Forces Hibernate to load the lazy associations around a MisturaFormula, so the whole graph can
 * be read after the session that loaded it has closed. initializaMisturaFormula walks the graph in
 * this order: the formula's stock movements, its own references, the stock operation locations,
 * the items of the mixture, and the production orders linked to the parent Mistura. Three static
 * helpers handle shared parts: initializeDetalhe for characteristic details,
 * initializeProdutoDetalhe for product details, and initializeOrdemProducao, which uses both of
 * the others. The class holds no state. Calls must happen while the loading session is still open,
 * because Hibernate.initialize on a detached proxy throws LazyInitializationException.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.MisturaItem;
import com.belrifen.antara.industrial.consumo.domain.MisturaItemChemicalBatch;
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.ChemicalBatchInitializer;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import org.hibernate.Hibernate;

public class MisturaFormulaInitializer {

    /**
     * Entry point. It expects misturaFormula, its FormulaVersao, Mistura, Produto and the
     * Mistura's ComposicaoVersao and Empresa chain to be non-null, because these are dereferenced
     * without checks. Optional parts such as movement lists, stock operations and item lists are
     * guarded.
     */
    public static void initializaMisturaFormula(MisturaFormula misturaFormula) throws AntaraException {

        // Formula-level movements are loaded in more depth than item-level ones. Each movement
        // gets its currency collections, the indexer and economic index of each currency value,
        // its referenced outgoing movements, and the moved product with its valued currencies.
        if (misturaFormula.getMisturasFormulasMovtos() != null) {
            for (MovimentoEstoque movimentoEstoque : misturaFormula.getMisturasFormulasMovtos()) {
                Hibernate.initialize(movimentoEstoque.getMovimentosComprasMoedas());
                Hibernate.initialize(movimentoEstoque.getMovimentosEstoquesMoedas());

				// The collection was loaded on the line above, so this loop reads data that is
				// already present. When the collection is empty, the indexer step is skipped.
				if(CollectionsUtil.isNotEmpty(movimentoEstoque.getMovimentosEstoquesMoedas())){
					for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()){
						Hibernate.initialize(movimentoEstoqueMoeda.getParametroIndexador());
						Hibernate.initialize(movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico());
					}
				}

                Hibernate.initialize(movimentoEstoque.getMovimentosReferenciadosSaidas());
                Hibernate.initialize(movimentoEstoque.getProduto());
                Hibernate.initialize(movimentoEstoque.getProduto().getProdutosValoresMoedas());
                // Every currency value of the moved product has its indexer parameter loaded, then
                // that parameter's economic index. The same pattern is repeated below for the
                // formula's product and for each item's product.
                for (ProdutoValorMoeda produtoValorMoeda : movimentoEstoque.getProduto().getProdutosValoresMoedas()){
                    Hibernate.initialize(produtoValorMoeda.getParametroIndexador());
                    Hibernate.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());
                }
            }
        }
        Hibernate.initialize(misturaFormula.getLocalizacaoEstoque());
        Hibernate.initialize(misturaFormula.getFormulaVersao().getFormula());
        Hibernate.initialize(misturaFormula.getMistura());
        // Artigo, Cor and UnidadeMedidaPreparo go through initializeDetalhe. That helper only
        // loads anything when the object is a DetalheCaracteristica; for null or any other type it
        // does nothing.
        initializeDetalhe(misturaFormula.getMistura().getArtigo());
        initializeDetalhe(misturaFormula.getMistura().getCor());
        Hibernate.initialize(misturaFormula.getMistura().getPessoaFuncionario());
        Hibernate.initialize(misturaFormula.getPessoaPesador());
        initializeDetalhe(misturaFormula.getMistura().getUnidadeMedidaPreparo());
        Hibernate.initialize(misturaFormula.getMistura().getComposicaoVersao().getComposicao());
        Hibernate.initialize(misturaFormula.getEstruturaGerencial());
        Hibernate.initialize(misturaFormula.getProduto().getUnidadeMedida());
        Hibernate.initialize(misturaFormula.getProduto().getUnidadeMedidaGerencial());
        Hibernate.initialize(misturaFormula.getProduto().getProdutosValoresMoedas());
        // The formula's chemical batch is passed to ChemicalBatchInitializer, which loads it
        // together with its own associations.
        ChemicalBatchInitializer.initialize(misturaFormula.getChemicalBatch());
        for (ProdutoValorMoeda produtoValorMoeda : misturaFormula.getProduto().getProdutosValoresMoedas()){
            Hibernate.initialize(produtoValorMoeda.getParametroIndexador());
            Hibernate.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());
        }

        Hibernate.initialize(misturaFormula.getProduto().getProdutosQuantidades());

        // A stock operation is optional. When one exists, its destination and origin locations are
        // each optional too, and each location that is present has its company and default
        // chemical batch loaded.
        if (misturaFormula.getOperacaoEstoque() != null) {
            LocalizacaoEstoque localizacaoDestino = misturaFormula.getOperacaoEstoque().getLocalizacaoDestino();
            if(localizacaoDestino != null) {
                Hibernate.initialize(localizacaoDestino.getEmpresa());
                Hibernate.initialize(localizacaoDestino.getDefaultChemicalBatch());
            }
            LocalizacaoEstoque localizacaoOrigem = misturaFormula.getOperacaoEstoque().getLocalizacaoOrigem();
            if(localizacaoOrigem != null) {
                Hibernate.initialize(localizacaoOrigem.getEmpresa());
                Hibernate.initialize(localizacaoOrigem.getDefaultChemicalBatch());
            }
        }
        // The getter chain runs from company to city to UnidadeFederativa to country, loading each
        // link on the way. Only the last link is passed to initialize.
        Hibernate.initialize(misturaFormula.getMistura().getEmpresa().getCidade().getUnidadeFederativa().getPais());

        // Each item of the formula is loaded with its formula item, scale, operator, movements,
        // stock location, product units and currencies, original product, stock operation
        // locations and chemical batch links.
        if(misturaFormula.getMisturasItens() != null){
            for(MisturaItem misturaItem : misturaFormula.getMisturasItens()){

                // The item itself may be a proxy, so it is loaded before its associations are
                // read.
                Hibernate.initialize(misturaItem);
                Hibernate.initialize(misturaItem.getFormulaItem());
                Hibernate.initialize(misturaItem.getBalanca());
                Hibernate.initialize(misturaItem.getOperador());

                // Item movements get only their three collections. Unlike the formula-level
                // movements, the nested currency indexers are not loaded here.
                if (misturaItem.getMisturasItensMovimentos() != null){
                    for (MovimentoEstoque movimentoEstoque : misturaItem.getMisturasItensMovimentos()){
                        Hibernate.initialize(movimentoEstoque.getMovimentosComprasMoedas());
                        Hibernate.initialize(movimentoEstoque.getMovimentosEstoquesMoedas());
                        Hibernate.initialize(movimentoEstoque.getMovimentosReferenciadosSaidas());
                    }
                }

                Hibernate.initialize(misturaItem.getLocalizacaoEstoque());
                // The location is null-checked here because its default chemical batch is read
                // from it. The initialize call above it reads nothing from the location.
                if (misturaItem.getLocalizacaoEstoque() != null){
                    ChemicalBatchInitializer.initialize(misturaItem.getLocalizacaoEstoque().getDefaultChemicalBatch());
                }
                Hibernate.initialize(misturaItem.getProduto().getUnidadeMedida());
                Hibernate.initialize(misturaItem.getProduto().getUnidadeMedidaGerencial());

                Hibernate.initialize(misturaItem.getProduto().getProdutosValoresMoedas());
                Hibernate.initialize(misturaItem.getProdutoOriginal());
                for (ProdutoValorMoeda produtoValorMoeda : misturaItem.getProduto().getProdutosValoresMoedas()){
                    Hibernate.initialize(produtoValorMoeda.getParametroIndexador());
                    Hibernate.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());
                }

                if (misturaItem.getOperacaoEstoque() != null){

                    if (misturaItem.getOperacaoEstoque().getLocalizacaoDestino() != null){
                        Hibernate.initialize(misturaItem.getOperacaoEstoque().getLocalizacaoDestino().getEmpresa());
                        Hibernate.initialize(misturaItem.getOperacaoEstoque().getLocalizacaoDestino().getDefaultChemicalBatch());
                    }
                    if (misturaItem.getOperacaoEstoque().getLocalizacaoOrigem() != null){
                        Hibernate.initialize(misturaItem.getOperacaoEstoque().getLocalizacaoOrigem().getEmpresa());
                        Hibernate.initialize(misturaItem.getOperacaoEstoque().getLocalizacaoOrigem().getDefaultChemicalBatch());
                    }
                }

                // Each batch link is loaded, then its chemical batch is passed to
                // ChemicalBatchInitializer.
                if (misturaItem.getMisturasItensChemicalBatches() != null){
                    for (MisturaItemChemicalBatch misturaItemChemicalBatch : misturaItem.getMisturasItensChemicalBatches()){
                        Hibernate.initialize(misturaItemChemicalBatch);
                        ChemicalBatchInitializer.initialize(misturaItemChemicalBatch.getChemicalBatch());
                    }
                }
            }
        }

        // For each production order linked to the mixture, the order itself is loaded. When an
        // operational record exists, its operation and its own production order are loaded as
        // well, then each per-company entry of that operation with its management structure and,
        // if that structure is present, the structure's type.
        if (misturaFormula.getMistura().getMisturasOrdensProducoes() != null) {
            for (MisturaOrdemProducao misturaOrdemProducao : misturaFormula.getMistura().getMisturasOrdensProducoes()) {
                initializeOrdemProducao(misturaOrdemProducao.getOrdemProducao());
                if (misturaOrdemProducao.getOpOperacional() != null) {
                    Hibernate.initialize(misturaOrdemProducao.getOpOperacional().getOperacao());
                    initializeOrdemProducao(misturaOrdemProducao.getOpOperacional().getOrdemProducao());
                    // The operation is checked after initialize because a record can have no
                    // operation. In that case the per-company loop is skipped.
                    if (misturaOrdemProducao.getOpOperacional().getOperacao() != null) {
                        Hibernate.initialize(misturaOrdemProducao.getOpOperacional().getOperacao().getOperacoesEmpresas());
                        for (OperacaoEmpresa operacaoEmpresa : misturaOrdemProducao.getOpOperacional().getOperacao().getOperacoesEmpresas()) {
                            Hibernate.initialize(operacaoEmpresa.getEstruturaGerencial());
                            if (operacaoEmpresa.getEstruturaGerencial() != null) {
                                Hibernate.initialize(operacaoEmpresa.getEstruturaGerencial().getTipoEstrutura());
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Takes Object so that callers can pass getter results of any type. For a
     * DetalheCaracteristica, each per-company entry gets its company, its back-reference to the
     * detail, and that detail's direct parent loaded. Only one parent level is loaded;
     * grandparents are not.
     */
    public static void initializeDetalhe(Object obj) throws AntaraException {
        if (obj != null) {
            if (obj instanceof DetalheCaracteristica) {
                DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
                if (detalhe.getDetalhesEmpresas() != null) {
                    for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas() ) {
                        Hibernate.initialize(detalheEmpresa.getEmpresa());
                        if (detalheEmpresa.getDetalheCaracteristica() != null) {
                            Hibernate.initialize(detalheEmpresa.getDetalheCaracteristica());
                            if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
                                Hibernate.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * A null order is ignored. Otherwise its simple references are loaded, animal base and article
     * go to initializeDetalhe, and the product goes to initializeProdutoDetalhe.
     */
    public static void initializeOrdemProducao(OrdemProducao ordemProducao) throws AntaraException {
        if (ordemProducao != null){
            Hibernate.initialize(ordemProducao.getEmpresa());
            Hibernate.initialize(ordemProducao.getLetraAno());
            Hibernate.initialize(ordemProducao.getTipoOrdemProducao());
            Hibernate.initialize(ordemProducao.getCliente());
            Hibernate.initialize(ordemProducao.getUnidadeMedida());
            Hibernate.initialize(ordemProducao.getUnidadeMedidaGer());

            initializeDetalhe(ordemProducao.getAnimalBase());
            initializeDetalhe(ordemProducao.getArtigo());
            initializeProdutoDetalhe(ordemProducao.getProduto());
            // The batch of the opening record is loaded only when the order has an opening record.
            if (ordemProducao.getAberturaOP() != null){
                Hibernate.initialize(ordemProducao.getAberturaOP().getOrdemProducaoBatch());
            }
        }
    }


    /**
     * Does nothing when the product or its detail collection is null. Reading getProdutosDetalhes
     * in the condition already touches that collection, before the product itself is initialized.
     */
    public static void initializeProdutoDetalhe(Produto produto) throws AntaraException {
        if (produto != null && produto.getProdutosDetalhes() != null) {
            Hibernate.initialize(produto);
            Hibernate.initialize(produto.getUnidadeMedida());
            Hibernate.initialize(produto.getUnidadeMedidaGerencial());
            for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
                Hibernate.initialize(produtoDetalhe.getCaracteristica());
                Hibernate.initialize(produtoDetalhe.getProduto());
                // The detail object goes through initializeDetalhe, and the next line dereferences
                // it directly. Each ProdutoDetalhe is therefore expected to carry a non-null
                // DetalheCaracteristica.
                initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
                Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
                // The idioma of each language entry is loaded. The loop is skipped when the
                // characteristic has no language entries.
                if (CollectionsUtil.isNotEmpty(produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getCaracteristicasIdiomas())) {
                    for (CaracteristicaIdioma caracteristicaIdioma : produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getCaracteristicasIdiomas()) {
                        Hibernate.initialize(caracteristicaIdioma.getIdioma());
                    }
                }
            }
        }
    }
}
