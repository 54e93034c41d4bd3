package com.belrifen.antara.venda.faturamento;

import com.belrifen.antara.enums.TipoNumeracaoTituloEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.TipoOrigemTituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

/**
 * Encapsula regra de negócio pertinente à numeração dos títulos de notas de cliente
 */
@AntaraService
public class NumeracaoTituloNotasClienteUpdater {

    @Resource
    protected DaoManager dao;

    public void updateNumeracaoTitulo(NotaCliente notaCliente, ParametroVenda parametroVenda) {

        if (notaCliente == null || parametroVenda == null)
            throw new IllegalArgumentException();
        
        // atualizar numeração dos títulos da nota
        if(notaCliente.getTitulosNotasClientes() != null && notaCliente.getTitulosNotasClientes().size() > 0){
            
            // Only the first title is numbered; any other titles in the list stay unchanged.
            TituloNotaCliente tituloNotaCliente = notaCliente.getTitulosNotasClientes().get(0);
            TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
            
            if(tituloReceber == null) throw new AntaraException(DefaultMessages.get("DEVEM_EXISTIR_TITULOS_A_RECEBER"));

            //Não pode gerar o número do título se a origem for MANUAL
            if(tituloReceber.getDmTipoOrigem() != TipoOrigemTituloReceber.MANUAL) {

                if(TipoNumeracaoTituloEnum.NUMERO_IGUAL_NOTA.getValue().equals(parametroVenda.getDmTipoNumeracao()) ) {
                    // atualiza com o mesmo numero da nota
                    tituloReceber.setNrTituloReceber(notaCliente.getNrNotaFiscalCliente());
                }
                else {
                    // gera o número a partir da última fatura do parâmetro de venda
                    updateNumeracaoTituloReceber(parametroVenda, tituloReceber);
                }
            }
        }
    }

    protected void updateNumeracaoTituloReceber(ParametroVenda parametroVenda, TituloReceber tituloReceber) {
        if (parametroVenda == null || tituloReceber == null)
            throw new IllegalArgumentException();
        // The last invoice number in the parameter acts as a counter; each call uses the next
        // value and saves it right away.
        Integer nrUltimaFatura = parametroVenda.getNrUltimaFatura();

        if(nrUltimaFatura == null) {
            throw new AntaraException(DefaultMessages.get("PARAMETRO_VENDA_NAO_POSSUI_VALOR_NRULTIMA_FATURA"));
        }

        // gera um novo numero de fatura
        tituloReceber.setNrTituloReceber( new Integer(nrUltimaFatura+1) );
        parametroVenda.setNrUltimaFatura( new Integer(nrUltimaFatura+1) );

        // Flushing writes the incremented counter immediately, not only when the surrounding
        // transaction ends.
        dao.save(parametroVenda);
        dao.flush();
    }
    
}
