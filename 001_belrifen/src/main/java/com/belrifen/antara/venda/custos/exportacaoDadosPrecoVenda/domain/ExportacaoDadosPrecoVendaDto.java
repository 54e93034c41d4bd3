/*
 * Carries one export result, its file type plus its records, and renders the records as text by
 * joining their own toString output in list order.
 */
package com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain;

import com.belrifen.antara.util.financeiro.Registro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExportacaoDadosPrecoVendaDto implements Serializable {

    private TipoArquivoExportacaoDadosPrecoVenda tipo;
    private List<Registro> data;
    
    public void setTipo(TipoArquivoExportacaoDadosPrecoVenda tipo) {
        this.tipo = tipo;
    }

    public TipoArquivoExportacaoDadosPrecoVenda getTipo() {
        return tipo;
    }

    public List<Registro> getData() {
        // Creates the list on first access and keeps it, so callers and toString never get null
        // even when the service left the data unset.
        return data != null ? data : (data = new ArrayList<Registro>());
    }
    
    public void setData(List<Registro> data) {
        this.data = data;
    }
    
    @Override
    public String toString() {
        // No separator is added between records; each record's toString must end its own line, as
        // FormulaView's does with CRLF.
        StringBuffer buffer = new StringBuffer();
        for (Registro e : getData()) {
            buffer.append(e.toString());
        }
        return buffer.toString();
    }
}
