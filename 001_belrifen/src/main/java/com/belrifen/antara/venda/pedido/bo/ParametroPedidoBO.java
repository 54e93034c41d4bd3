/*
 * Loads the ParametroPedido of a company with HQL, loads its lazy references and saves changes to
 * it. The three get overloads chain into one, which by default raises an error when no row exists
 * and loads the production routing. The query result goes through initializeParametro, which
 * callers can also use on a parameter they already hold. Saving uses the dao from BOTemplate and
 * then resets the order-number service caches.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ControleNumeroPedidoVendaService;
import com.belrifen.antara.venda.pedido.domain.ItemRoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

public class ParametroPedidoBO extends BOTemplate {

    @Resource
	private ControleNumeroPedidoVendaService controleNumeroPedidoVendaService;

    /**
     * Shortcut for get(empresa, true, true): a missing parameter raises BusinessRuleException and
     * the production routing is loaded.
     */
    public ParametroPedido get(Empresa empresa) throws AntaraException {
        return get(empresa, new Boolean(true));
    }

    /**
     * Lets the caller decide whether a missing row is an error, while routing loading stays on.
     * geraErro is unboxed later, so it must not be null.
     */
    public ParametroPedido get(Empresa empresa, Boolean geraErro) throws AntaraException {
        return get(empresa, geraErro, new Boolean(true));
    }

    /**
     * Returns the ParametroPedido whose company cdEmpresa matches, after initializeParametro. When
     * no row exists and geraErro is false it returns null. empresa must be non-null, since its
     * code is read for the query parameter.
     */
    public ParametroPedido get(Empresa empresa, Boolean geraErro, Boolean initialize) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        hql.append("select      pape  ");
        hql.append("  from      ParametroPedido             as pape     ");
        // Only the empresa join is a fetch join, so only that association comes back populated.
        // The other left joins add rows but load no data, which is why initializeParametro loads
        // those references afterwards.
        hql.append(" inner join fetch pape.empresa          as empr     ");
        hql.append("  left join empr.empresaImagem                      ");
        hql.append("  left join pape.roteiroProducao        as ropr     ");
        // Joining the routing items collection can return the same parameter once per item, so the
        // list may repeat one entity. Only its first element is used.
        hql.append("  left join ropr.itensRoteiro           as itro     ");
        hql.append("  left join itro.empresa                as emprItro ");
        hql.append("  left join emprItro.empresaImagem                  ");
        hql.append("  left join itro.faseProducaoInicial                ");
        hql.append("  left join itro.faseProducaoFinal                  ");

        hql.append("  left join pape.pessoaRepresentanteImp             ");
        hql.append("  left join pape.condicaoPagamentoImp               ");
        hql.append("  left join pape.indiceEconomicoImp                 ");
        hql.append("  left join pape.empresaImp                         ");
        hql.append("  left join pape.tipoPedidoImp                      ");
        hql.append("  left join pape.modalidadePagamentoImp             ");
        hql.append("  left join pape.companhiaImp                       ");
        hql.append("  left join pape.estadoPeleImp                      ");
        hql.append("  left join pape.unidadeMedidaImp                   ");

        // The single positional parameter is bound to empresa.getCdEmpresa() in the dao.query call
        // below.
        hql.append(" where      empr.cdEmpresa = ?                      ");

        List<ParametroPedido> list = dao.query(hql.toString(), empresa.getCdEmpresa());
        if (list != null && !list.isEmpty()) {
            ParametroPedido parametro = list.get(0);
            initializeParametro(parametro, initialize);
            return parametro;
        } else {
            // A null or empty result throws the message-key exception when geraErro is true, and
            // otherwise returns null.
            if (geraErro) {
                throw new BusinessRuleException("NAO_EXISTE_PARAMETRO_PEDIDO_PARA_A_EMPRESA_LOGADA", true);
            } else {
                return null;
            }
        }
    }

    /**
     * Loads the lazy references of a parameter attached to the session and returns the same
     * instance. The company image, the import defaults and each installment of the payment
     * condition are always loaded. The production routing, with each item's company and its
     * initial and final phases, is loaded only when initialize is true, which is why that argument
     * must not be null.
     */
    public ParametroPedido initializeParametro(ParametroPedido parametro, Boolean initialize) {
		dao.initialize(parametro.getEmpresa().getEmpresaImagem());
        dao.initialize(parametro.getPessoaRepresentanteImp());
        dao.initialize(parametro.getIndiceEconomicoImp());
        dao.initialize(parametro.getEmpresaImp());
        dao.initialize(parametro.getTipoPedidoImp());
        dao.initialize(parametro.getModalidadePagamentoImp());
        dao.initialize(parametro.getCompanhiaImp());
        dao.initialize(parametro.getEstadoPeleImp());
        dao.initialize(parametro.getUnidadeMedidaImp());
        dao.initialize(parametro.getCondicaoPagamentoImp());
        // Skips the loop when there is no payment condition or it has no installments.
        if (parametro.getCondicaoPagamentoImp() != null && CollectionsUtil.isNotEmpty(parametro.getCondicaoPagamentoImp().getParcelasCondicoesPagtos())) {
            for (ParcelaCondicaoPagto parcelaCondicaoPagto : parametro.getCondicaoPagamentoImp().getParcelasCondicoesPagtos()) {
				dao.initialize(parcelaCondicaoPagto);
            }
        }
        if (initialize) {
			dao.initialize(parametro.getRoteiroProducao());
            if (parametro.getRoteiroProducao() != null) {
                // A routing that exists must have a non-null item collection, since it is iterated
                // without a check.
                for (ItemRoteiroProducao itemRoteiroProducao : parametro.getRoteiroProducao().getItensRoteiro()) {
					dao.initialize(itemRoteiroProducao.getEmpresa());
					dao.initialize(itemRoteiroProducao.getFaseProducaoInicial());
					dao.initialize(itemRoteiroProducao.getFaseProducaoFinal());
                }
            }
        }
        return parametro;
    }

    /**
     * Saves the parameter, then resets the order-number service caches, within one transactional
     * call. If dao.save throws, the reset is not reached.
     */
    @AntaraTransactional
    public void save(ParametroPedido parametroPedido) throws AntaraException {
		dao.save(parametroPedido);
		controleNumeroPedidoVendaService.resetaCaches();
    }
}
