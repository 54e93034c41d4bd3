/*
 * Implements updateReintegra as a fixed sequence. It asks the subclass whether this output is
 * wanted, builds one text piece per configured note item in list order, and joins the pieces with
 * no separator. It then hands the whole text to the subclass to store in the result.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

public abstract class  DefaultGeradorReintegra implements BaseGeradorReintegra {
    
    @Override
    public void updateReintegra(ConfiguracaoGeracaoReintegra configuracao, GeracaoReintegraResult result) {
        if (!this.deveGerarReintegra(configuracao)) {
            return;
        }
        
        StringBuilder reintegra = new StringBuilder();
        // The item list must be set at this point, since a null list throws.
        for (ItemNotaGeracaoReintegra item : configuracao.getItensNotas()) {
            reintegra.append(this.gerarReintegraItem(configuracao, item));
        }
        
        this.configurarReintegraGerado(reintegra.toString(), result);
    }
    
    protected abstract boolean deveGerarReintegra(ConfiguracaoGeracaoReintegra configuracao);
    
    protected abstract String gerarReintegraItem(ConfiguracaoGeracaoReintegra configuracao, ItemNotaGeracaoReintegra item);
    
    protected abstract void configurarReintegraGerado(String reintegra, GeracaoReintegraResult result);
    
}
