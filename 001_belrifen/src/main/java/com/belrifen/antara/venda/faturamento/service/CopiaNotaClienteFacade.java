/*
 * Copies a NotaCliente within one transaction. The source is reloaded by id and
 * CopiaNotaClienteBuilder builds the copy. Titles and customer movements are generated only when
 * some item's nature bills. The copy is then saved through NotaFiscalClienteMixBO for NFe, or
 * through NotaClienteBO otherwise, and the id of the saved copy is returned.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.bo.CopiaNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.bo.MovimentoClienteNotaSaidaBuilder;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.bo.TituloNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class CopiaNotaClienteFacade {

    @Resource
    private CopiaNotaClienteBuilder copiaNotaClienteBuilder;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private NotaClienteBO notaClienteBO;

    @Resource
    private NotaFiscalClienteMixBO notaFiscalClienteMixBO;

    @Resource
    private TituloNotaClienteBuilder tituloNotaClienteBuilder;

    @Resource
    private MovimentoClienteNotaSaidaBuilder movimentoClienteNotaSaidaBuilder;

    @Resource
    private DaoManager dao;
    
    @AntaraTransactional
    public Integer copiaNotaCliente(NotaCliente notaClienteOrigem, String usuario, IndiceEconomico indiceEconomicoEmpresa) {

    	// The argument is replaced by a fresh load, so only its id is taken from the caller's
    	// object.
    	notaClienteOrigem = this.notaClienteBO.get(notaClienteOrigem.getIdNotaCliente());
    	
        NotaCliente notaClienteDestino = copiaNotaClienteBuilder.createCopiaNotaCliente(notaClienteOrigem, usuario);
        
        // The session is cleared only after the builder has produced the copy, and before titles
        // are generated and the copy is saved.
        dao.clearSession();
        
        if (deveGerarTitulos(notaClienteDestino)) {

            // The copy's own IndiceEconomico is used when present; only when it is null is the
            // company's index fetched.
            IndiceEconomico indiceEconomico = notaClienteDestino.getIndiceEconomico() != null ? notaClienteDestino.getIndiceEconomico() : indiceEconomicoBO.get(notaClienteDestino.getEmpresa());

            tituloNotaClienteBuilder.insertTitulos(notaClienteDestino, indiceEconomico);
            // Movements are built from the first title alone, so insertTitulos must have left at
            // least one title on the copy.
            movimentoClienteNotaSaidaBuilder.insertMovimentosClientes(notaClienteDestino.getTitulosNotasClientes().get(0));
        }

        final NotaCliente notaClienteSalva;

        if (notaClienteDestino.isNFe()) {
            // Both branches pass the caller's indiceEconomicoEmpresa, not the index chosen above
            // for the titles, together with four null arguments and true.
            notaClienteSalva = notaFiscalClienteMixBO.save(notaClienteDestino, null, null, null, null, indiceEconomicoEmpresa, true);
        } else {
            notaClienteSalva = notaClienteBO.save(notaClienteDestino, null, null, null, null, indiceEconomicoEmpresa, true);
        }

        return notaClienteSalva.getIdNotaCliente();
    }

    /**
     * Returns true as soon as one item's nature has DmFaturamento "S". A copy with no items, or
     * none marked "S", gets no titles or movements.
     */
    private boolean deveGerarTitulos(NotaCliente notaCliente) {
        boolean deveGerarTitulo = false;

        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if ("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
                deveGerarTitulo = true;
                break;
            }
        }

        return deveGerarTitulo;
    }
}
