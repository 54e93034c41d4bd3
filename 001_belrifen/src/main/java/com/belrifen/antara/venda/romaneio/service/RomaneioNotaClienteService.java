/*
 * Loads the links between romaneios and customer invoices and restates every item quantity in the
 * unit of measure chosen in the filter. It also saves a link only when the same pair is not
 * already linked, and deletes links. The public query method runs the two `converteQt*` methods on
 * each loaded link, and both of them hand each mismatched item to one private converter. That
 * converter throws when no conversion factor exists, so one item without a factor fails the whole
 * query.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.romaneio.dao.RomaneioNotaClienteDAO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteRomaneioFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RomaneioNotaClienteService {

    @Resource(name = "romaneioNotaClienteDAOImpl")
    private RomaneioNotaClienteDAO romaneioNotaClienteDAO;
    @Resource
    private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

    /**
     * Returns whatever the DAO returns, and an empty or null result passes through unconverted.
     * For each link, the invoice items and then the romaneio items have their quantities rewritten
     * in place. The caller therefore receives the same entity objects with converted `qtItem`
     * values.
     */
    public List<RomaneioNotaCliente> getRomaneiosNotasClientes(NotaClienteRomaneioFilter bean) {
        List<RomaneioNotaCliente> result = new ArrayList<>();
        result = romaneioNotaClienteDAO.getRomaneiosNotasClientes(bean);

        if (CollectionsUtil.isNotEmpty(result)) {
            for (RomaneioNotaCliente romaneioNotaCliente : result) {
                this.converteQtNotaCliente(bean, romaneioNotaCliente.getNotaCliente());
                this.converteQtRomaneio(bean, romaneioNotaCliente.getRomaneio());
            }
        }
        return result;
    }

    /**
     * Only items whose unit differs from the filter's unit are touched. The item's unit field is
     * left as it is, and only the quantity is replaced. The romaneio number goes into the error
     * text so a missing factor can be traced to its romaneio.
     */
    public void converteQtRomaneio(NotaClienteRomaneioFilter bean, Romaneio romaneio) {
        for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
            if (!romaneioItem.getUnidadeMedida().equals(bean.getUnidadeMedida())) {
                romaneioItem.setQtItem(
                   this.converterQuantidadeVenda(romaneioItem.getQtItem(), romaneioItem.getUnidadeMedida(), bean.getUnidadeMedida(),
                         DefaultMessages.get("ROMANEIO") + ":" + romaneioItem.getRomaneio().getNrRomaneio()));
            }
        }
    }

    /**
     * Works the same way as the romaneio version, but the error text names the customer invoice
     * number.
     */
    public void converteQtNotaCliente(NotaClienteRomaneioFilter bean, NotaCliente notaCliente) {
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (!itemNotaCliente.getUnidadeMedida().equals(bean.getUnidadeMedida())) {
                itemNotaCliente.setQtItem(
                      this.converterQuantidadeVenda(itemNotaCliente.getQtItem(), itemNotaCliente.getUnidadeMedida(), bean.getUnidadeMedida(),
                            DefaultMessages.get("NOTA_CLIENTE") + ":" + itemNotaCliente.getNotaCliente().getNrNotaFiscalCliente()));
            }
        }
    }


    /**
     * The factor is checked before conversion, so the initial 0 is never returned: the method
     * either returns the converted value or throws. The error text is the caller's context, a
     * hyphen, and the localized "no conversion factor" message filled with the source and target
     * unit codes.
     */
    private Double converterQuantidadeVenda(Double qtGer, UnidadeMedida unidadeMedidaGer, UnidadeMedida unidadeMedida, String txNotaRomaneio) {
        Double qtGerencial = 0D;
        if (this.conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaGer, unidadeMedida)) {
            qtGerencial = this.conversorUnidadeMedidaService.valorConvertido(unidadeMedidaGer, unidadeMedida, qtGer).doubleValue();
        } else {
            throw new AntaraException(txNotaRomaneio + "-" + com.belrifen.resources.DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),
                  new String[]{unidadeMedidaGer.getCdUnidadeMedida(), unidadeMedida.getCdUnidadeMedida()}));
        }
        return qtGerencial;
    }

    /**
     * The validation either returns true or throws, so the DAO save runs only when the invoice and
     * romaneio are not yet linked.
     */
    public void salvar(RomaneioNotaCliente bean) {
        if(validaSalvar(bean))
            romaneioNotaClienteDAO.salvar(bean);
    }

    /**
     * Rejects a duplicate link with a business-rule error keyed by message code instead of saving
     * a second copy.
     */
    private boolean validaSalvar(RomaneioNotaCliente romaneioNotaCliente){
        if(romaneioNotaClienteDAO.existeVinculoRomaneioNotaCliente(romaneioNotaCliente))
            throw new BusinessRuleException("NOTA_CLIENTE_E_ROMANEIO_JA_ESTAO_VINCULADOS", true);
        return true;
    }

    public void deletar(RomaneioNotaCliente bean) {
        romaneioNotaClienteDAO.deletar(bean);
    }

}
