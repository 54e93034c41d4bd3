/*
 * Manages the links between a company, a person-type entry of a person and an accounting account,
 * and works out which account applies to a person. get loads one link by id, and the example query
 * joins the company, person type, person and account, adding person and type filters when they are
 * given. verificaUnicidade counts the links that match the filters. The code-based
 * buscaContaContabilPessoa filters by person, company and a comma-separated list of type codes,
 * and returns the first account it finds or throws an internationalized business exception. The
 * overload that takes a source object picks the person and the type codes from that object's class
 * and hands them to the code-based lookup.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabilPessoa;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.enums.DmTipoPessoa;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.transporte.domain.EncerramentoRequisicaoTransporte;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Negócios para Conta Contábil Pessoa
 */
public class ContaContabilPessoaBO extends BOTemplate {
    /**
     * Recupera uma conta contábil pessoa
     *
     * @param id não nulo
     *
     * @return conta contábil pessoa associada ao id passado
     *
     * @throws PersistenceMechanismException
     */
    public ContaContabilPessoa get(Integer id)
        throws PersistenceMechanismException {
        // The person type is optional, so its person is initialized only when the type exists,
        // while the company and both accounts are initialized in every case before the link is
        // returned.
        ContaContabilPessoa result = dao.load(ContaContabilPessoa.class, id);
        dao.initialize(result.getEmpresa());
        if (result.getTipoPessoa() != null) {
            dao.initialize(result.getTipoPessoa().getPessoa());
        }
        dao.initialize(result.getContaContabil());
        dao.initialize(result.getContaContabilOpcional());
        return result;
    }

    /**
     * Pesquisa um contábil pessoa
     *
     * @param example
     * @param pessoa
     * @param tipoPessoa
     *
     * @return lista de contas contábeis pessoa
     *
     * @throws AntaraException
     */
    public List<ContaContabilPessoa> queryByExampleContaContabilPessoa(
        ContaContabilPessoa example, Pessoa pessoa, DmTipoPessoa tipoPessoa) throws AntaraException {

        // Parameters are positional, so their order must follow the placeholders: whatever
        // createWhere adds to the list comes first, then the person code, then the type value.
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select cocp ");
        hql.append("from ContaContabilPessoa as cocp ");
        // These are inner fetch joins, so links with no company, person type, person or main
        // account are left out of the result, and the joined objects are loaded by the same query.
        hql.append("inner join fetch cocp.empresa as empr ");

        hql.append("inner join fetch cocp.tipoPessoa as tipe ");
        hql.append("inner join fetch tipe.pessoa as pess ");

        hql.append("inner join fetch cocp.contaContabil as coco ");

        // The person and type conditions below start with "and", so they depend on this text
        // already opening a where clause.
        hql.append(dao.createWhere(ContaContabilPessoa.class, example, "cocp", parameters));

        if (pessoa != null) {
            hql.append(" and pess.cdPessoa = ? ");
            parameters.add(pessoa.getCdPessoa());
        }
        if (tipoPessoa != null) {
            hql.append(" and tipe.dmTipoPessoa = ? ");
            parameters.add(tipoPessoa.getValue());
        }
        // Rows are sorted by company code, then type, then person code.
        hql.append("order by empr.cdEmpresa, tipe.dmTipoPessoa, pess.cdPessoa ");

        List<ContaContabilPessoa> result = dao.query(hql.toString(), parameters.toArray());
        // The optional account is not in the fetch joins, so it is initialized here along with the
        // already joined objects.
        for (ContaContabilPessoa contaContabilPessoa : result) {
            dao.initialize(contaContabilPessoa.getEmpresa());
            dao.initialize(contaContabilPessoa.getTipoPessoa().getPessoa());
            dao.initialize(contaContabilPessoa.getContaContabil());
            dao.initialize(contaContabilPessoa.getContaContabilOpcional());
        }

        return result;
    }

    /**
     * Verifica a unicidade da Conta Contábil Pessoa para este exemplo de pesquisa
     *
     * @param example
     * @param cdPessoa
     *
     * @return true se não existir outra conta contábil pessoa para o exemplo
     */
    public boolean verificaUnicidade(ContaContabilPessoa example, Integer cdPessoa)
        throws PersistenceMechanismException {

        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        // The result is a single count, not a list of entities.
        hql.append("select count(cocp) ");
        hql.append("from ContaContabilPessoa as cocp ");
        hql.append("inner join cocp.empresa as empr ");

        hql.append("inner join cocp.tipoPessoa as tipe ");
        hql.append("inner join tipe.pessoa as pess ");

        // Only links that have an account set are counted.
        hql.append(" where cocp.contaContabil <> null ");

        // Each filter is added only when it is present, so with no company, no type and a null
        // cdPessoa the count covers every link that has an account. With all three given, three
        // conditions and three parameters are added, in that order.
        if (example.getEmpresa() != null) {
            hql.append(" and cocp.empresa = ? ");
            params.add(example.getEmpresa());
        }
        if (example.getTipoPessoa() != null) {
            hql.append(" and cocp.tipoPessoa = ? ");
            params.add(example.getTipoPessoa());
        }
        if (cdPessoa != null) {
            hql.append(" and pess.cdPessoa = ? ");
            params.add(cdPessoa);
        }

        Long count = (Long) dao.uniqueResult(hql.toString(), params.toArray());

        // The result is true only when the count is zero, meaning no link matches the filters.
        return (count == 0L) ? true : false;

    }

    /**
     * Busca a conta contábil vinculada à pessoa<p>
     *
     * @param dmTiposPessoa - String contendo os tipos de pessoas que serão pesquisados
     *                      <p>separados por vírgula.
     * @param empresaLogada
     * @param cdPessoa
     */
    public ContaContabil buscaContaContabilPessoa(String dmTiposPessoa, Empresa empresaLogada, Integer cdPessoa) throws RuntimeException {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select cocp.contaContabil ");
        hql.append("from ContaContabilPessoa as cocp ");
        hql.append("inner join cocp.tipoPessoa as tipe ");
        hql.append("inner join tipe.pessoa as pess ");
        hql.append("inner join cocp.empresa as empr ");
        // Person code and company code are the first two placeholders, so cdPessoa and then the
        // company code are added in that order; empresaLogada must not be null.
        hql.append("where pess.cdPessoa = ? ");
        hql.append("and empr.cdEmpresa = ? ");
        params.add(cdPessoa);
        params.add(empresaLogada.getCdEmpresa());

        // The parser turns the comma-separated codes, such as "F,T", into a condition on
        // tipe.dmTipoPessoa, and its text is joined to the query after " and ".
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("tipe.dmTipoPessoa", dmTiposPessoa, false);

        hql.append(" and ").append(parser.hql());

        List<ContaContabil> result = dao.query(hql.toString(), params.toArray());
        // When several links match, only the first row is used, and its origin account is
        // initialized before it is returned.
        if (result != null && result.size() > 0) {
        	ContaContabil conta = result.get(0);
        	dao.initialize(conta.getContaContabilOrigem());
            return conta;
        }
        // An empty or null result ends in a business exception whose message carries the person
        // code, so cdPessoa must not be null on this path.
        I18nMessage message = I18nMessage.create().
                concatI18n("FALTA_VINCULO_PESSOA_COD_X_COM_CONTA_CONTABIL").
                with(cdPessoa.toString()).
                end();
        throw new BusinessRuntimeInternationalizedException(message);
    }

    /**
     * Chooses the person and type codes from the class of beanGerador. Customer invoice items use
     * "C", or "F" when the operation is DEVOLUCAO. Supplier invoice items use "F,T", or "C" when
     * it is DEVOLUCAO. Supplier movements use "F,T", customer movements "C", fixed-asset items "F"
     * and freight receipts "T". The result is null for LoteExpediente, for any class not listed,
     * and for the cases noted below.
     */
    public ContaContabil buscaContaContabilPessoa(String dmTipoPessoa, Empresa empresaLogada, Object beanGerador) throws AntaraException {

        if (beanGerador instanceof ItemNotaCliente) {
            if (TipoOperacaoFiscal.DEVOLUCAO == ((ItemNotaCliente) beanGerador).getItemNaturezaOperacao().getDmOperacao()) {
                return buscaContaContabilPessoa("F",
                		empresaLogada,
                        ((ItemNotaCliente) beanGerador).getNotaCliente().getPessoa().getCdPessoa());
            } else {
                return buscaContaContabilPessoa("C",
                		empresaLogada,
                        ((ItemNotaCliente) beanGerador).getNotaCliente().getPessoa().getCdPessoa());
            }
        } else if (beanGerador instanceof ItemNotaFornecedor) {
            if (TipoOperacaoFiscal.DEVOLUCAO == ((ItemNotaFornecedor) beanGerador).getItemNaturezaOperacao().getDmOperacao()) {
                return buscaContaContabilPessoa("C",
                		empresaLogada,
                        ((ItemNotaFornecedor) beanGerador).getNotaFornecedor().getEmitente().getCdPessoa());
            } else {
                return buscaContaContabilPessoa("F,T",
                		empresaLogada,
                        ((ItemNotaFornecedor) beanGerador).getNotaFornecedor().getEmitente().getCdPessoa());
            }
        } else if (beanGerador instanceof LoteExpediente) {
            // ainda não implementada
        } else if (beanGerador instanceof MovimentoFornecedor) {
            return buscaContaContabilPessoa("F,T",
            		empresaLogada,
                    ((MovimentoFornecedor) beanGerador).getTituloParcelaPagar().getTituloPagar().getFornecedor().getCdPessoa());
        } else if (beanGerador instanceof MovimentoCliente) {
            return buscaContaContabilPessoa("C",
            		empresaLogada,
                    ((MovimentoCliente) beanGerador).getTituloParcelaReceber().getTituloReceber().getCliente().getCdPessoa());
        } else if (beanGerador instanceof ItemImobilizado) {
            return buscaContaContabilPessoa("F",
            		empresaLogada,
                    ((ItemImobilizado) beanGerador).getPessoaFornecedorItemImobilizado().getCdPessoa());
        } else if (beanGerador instanceof EncerramentoRequisicaoTransporte) {
            // The type starts as "U" with the first driver of the own-transport requisition. When
            // only the third-party closing data is present, it switches to "T" with the first
            // transporter.
            Pessoa pessoa = null;
            EncerramentoRequisicaoTransporte encerramento = (EncerramentoRequisicaoTransporte) beanGerador;
            String tipoPessoa = "U";
            if (encerramento.getEncerramentoRequisicaoTransporteProprio() != null) {
                pessoa = encerramento.getRequisicaoTransporte().
                        getRequisicaoTransporteProprio().get(0).getMotorista();
            } else if (encerramento.getEncerramentoRequisicaoTransporteTerceiro() != null) {
                pessoa = encerramento.getRequisicaoTransporte().
                        getRequisicaoTransporteTerceiro().get(0).getTransportador();
                tipoPessoa = "T";
            }
            // Null is returned when neither kind of closing data is present or the chosen person
            // is null.
            if (pessoa == null) {
                return null;
            }
            return buscaContaContabilPessoa(tipoPessoa,
            		empresaLogada,
                    pessoa.getCdPessoa());
        } else if (beanGerador instanceof MovimentoBancario) {
            // A bank movement is resolved only when it has a supplier; without one it falls
            // through to the final null.
            if (((MovimentoBancario) beanGerador).getFornecedor() != null) {
                return buscaContaContabilPessoa("F",
                		empresaLogada,
                        ((MovimentoBancario) beanGerador).getFornecedor().getCdPessoa());
            }
        } else if (beanGerador instanceof ReciboFrete) {
            return buscaContaContabilPessoa("T",
            		empresaLogada,
                    ((ReciboFrete) beanGerador).getTransportador().getCdPessoa());
        }
        // Reached for LoteExpediente, for a bank movement without a supplier and for any class not
        // handled above.
        return null;
    }
}
