/*
 * Builds commission entries from the representatives linked to the origin's client. The list is
 * narrowed to the origin's representative when one is given. For each representative it fetches
 * the commission rules, filtered by value type, client, the product's skin-state detail and the
 * parent of its article detail. Duplicate representatives are then reduced, and each rule item
 * becomes one ComissaoBase passed through the handler. setComissaoOrigem and setResultHandler must
 * both run before generate.
 */
package com.belrifen.antara.venda.comissao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.bo.RepresentanteComissaoBO;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.geral.domain.RepresComissaoItem;
import com.belrifen.antara.geral.domain.RepresentanteComissao;
import com.belrifen.antara.geral.domain.RepresentanteComissaoFilter;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;

@AntaraService(ComissaoClienteRepresentanteBuilder.BEAN_NAME)
@Scope("prototype")
public class ComissaoClienteRepresentanteBuilder implements ComissaoBuilder {

    public static final String BEAN_NAME = "comissaoClienteRepresentanteBuilder";

    private ComissaoOrigem comissaoOrigem;

    private ComissaoResultHandler comissaoResultHandler;

    @Resource
    protected RepresentanteComissaoBO representanteComissaoBO;

    @Override
    public void setResultHandler(ComissaoResultHandler comissaoResultHandler) {
        this.comissaoResultHandler = comissaoResultHandler;
    }

    @Override
    public void setComissaoOrigem(ComissaoOrigem comissaoOrigem) {
        this.comissaoOrigem = comissaoOrigem;
    }

    @Override
    public <T> List<T> generate() {

        List<T> result = new ArrayList<>();

        // Without a value type no lookup is made, and the caller gets an empty, mutable list.
        if (comissaoOrigem.getDmTipoValorComissao() == null)
            return result;

        // The origin's client must be non-null here, because its code selects the representatives.
        List<PessoaRepresentante> listPessoasRepresentantes = representanteComissaoBO.pesquisaPessoasRepresentantes(comissaoOrigem.getCliente().getCdPessoa());

        // Removes entries in place, so the list returned by the lookup must support
        // Iterator.remove.
        filterRepresentantes(listPessoasRepresentantes);

        List<RepresentanteComissao> listRepresentantesComissoes = new ArrayList<>();

        Produto produto = comissaoOrigem.getProduto();

        // The product must be non-null. A missing skin-state detail leaves null in the filter,
        // which is still set.
        DetalheCaracteristica estadoPele = produto.getDetalheCaracteristica(CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());

        DetalheCaracteristica artigo = produto.getDetalheCaracteristica(CaracteristicaEnum.ARTIGO.getIdCaracteristica());

        for (PessoaRepresentante pessoaRepresentante : listPessoasRepresentantes) {

            Pessoa representante = pessoaRepresentante.getRepresentante();

            RepresentanteComissaoFilter representanteComissaoFilter = new RepresentanteComissaoFilter();

            representanteComissaoFilter.setDmTipoValorComissao(comissaoOrigem.getDmTipoValorComissao());
            representanteComissaoFilter.setRepresentante(representante);
            representanteComissaoFilter.setCliente(comissaoOrigem.getCliente());
            representanteComissaoFilter.setEstadoPele(estadoPele);

            // The article group is set only when the article detail and its parent both exist.
            // Otherwise the filter has no group.
            if(artigo != null && artigo.getDetalheCaracteristicaPai() != null){
                representanteComissaoFilter.setGrupoArtigo(artigo.getDetalheCaracteristicaPai());
            }

            listRepresentantesComissoes =  representanteComissaoBO.getComissoesFaturamento(representanteComissaoFilter);

            List<RepresentanteComissao> representantesUnicos = new ArrayList<>();

            // Reduction runs only when the query returns more than one rule. With zero or one rule
            // the list is used as is, and representantesUnicos then refers to the same list.
            if (listRepresentantesComissoes.size() > 1) {

                //INI -> Quando o representante se repete na lista, garante que ele entre apenas uma vez
                for (RepresentanteComissao representanteInterando : listRepresentantesComissoes) {

                    // Counts the rules for this rule's representative, compared by person code.
                    // The count includes the rule itself, so it is at least 1.
                    int qtReps = 0;

                    for (RepresentanteComissao repComIt : listRepresentantesComissoes) {
                        if (repComIt.getRepresentante().getCdPessoa().equals(representanteInterando.getRepresentante().getCdPessoa()))
                            qtReps++;
                    }

                    // A representative with several rules enters at most once, and only if at
                    // least one of those rules has no article group. For example, rules A1 and A2
                    // for person 7 (A2 without a group) plus B for person 9 give one entry for
                    // person 7 and one for B. If all of person 7's rules had a group, person 7
                    // would get no entry.
                    if (qtReps > 1) {

                        for (RepresentanteComissao repComIt : listRepresentantesComissoes) {

                            if (repComIt.getRepresentante().getCdPessoa().equals(representanteInterando.getRepresentante().getCdPessoa()) && repComIt.getGrupoArtigo() == null) {

                                boolean jaExiste = false;

                                for (RepresentanteComissao repUni : representantesUnicos) {

                                    if (repUni.getRepresentante().getCdPessoa().equals(representanteInterando.getRepresentante().getCdPessoa()))
                                        jaExiste = true;
                                }

                                if (!jaExiste) {
                                    representantesUnicos.add(representanteInterando);
                                }

                            }

                        }

                    } else {
                        // A representative with a single rule always enters.
                        representantesUnicos.add(representanteInterando);
                    }

                }
                //FIM.
            } else {
                representantesUnicos = listRepresentantesComissoes;
            }

            if (representantesUnicos.size() > 0) {

                for (RepresentanteComissao representanteComissao : representantesUnicos) {

                    // Each rule item yields its own entry. A rule with items paying 40 and 60
                    // produces two entries that share peComissao but differ in pePagamento and
                    // payment kind.
                    for (RepresComissaoItem represComissaoItem : representanteComissao.getRepresComissoesItens()) {

                        ComissaoBase comissaoBase = new ComissaoBase();
                        comissaoBase.setRepresentante(representanteComissao.getRepresentante());
                        comissaoBase.setDmPagamentoComissao(represComissaoItem.getDmPagamentoComissao());
                        comissaoBase.setDmTipoValorComissao(comissaoOrigem.getDmTipoValorComissao());
                        comissaoBase.setDmValorComissao(representanteComissao.getDmValorComissao());
                        comissaoBase.setPeComissao(representanteComissao.getPeComissao());
                        comissaoBase.setPePagamento(represComissaoItem.getPePagamento());
                        comissaoBase.setItensNfClientesComisIdx(comissaoOrigem.getItensNfClientesComisIdx());

                        // The handler decides the element type. T is unchecked, so a handler that
                        // returns another type fails only when the caller reads the element.
                        T transformResult = comissaoResultHandler.transformResult(comissaoBase);

                        result.add(transformResult);

                    }

                }

            }

        }

        return result;

    }

    /**
     * Keeps only the links whose representative equals the origin's representative, compared with
     * Pessoa.equals. A null origin representative keeps every link.
     */
    private void filterRepresentantes(List<PessoaRepresentante> listPessoasRepresentantes) {

        Pessoa representanteFilter = comissaoOrigem.getRepresentante();

        if (representanteFilter != null) {

            Iterator<PessoaRepresentante> iterator = listPessoasRepresentantes.iterator();

            while (iterator.hasNext()) {
                PessoaRepresentante pessoaRepresentante = iterator.next();
                if (!representanteFilter.equals(pessoaRepresentante.getRepresentante())) {
                    iterator.remove();
                }

            }

        }

    }

}
