/*
 * Checks, after a stock movement, whether the company quantity held in a LocationBalance falls
 * below the minimum or rises above the maximum set for the product and company, and emails an
 * alert when it does. The flow matches the purchase-order check but compares the on-hand quantity
 * alone, reads limits per company instead of per location, and sends mail type A010. The entry
 * point resolves the balance and the limits, produtoExcedeEstoque decides, and envialEmail sends
 * the mail while swallowing any failure.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo.estoqueMaximoMinimo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.materiais.estoque.bo.saldo.LocationBalance;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoService;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAOImpl;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;

import java.io.File;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EstoqueMaximoMinimoServiceImpl implements EstoqueMaximoMinimoService {
	
	@Resource
	private Email eMail;
	
	@Resource
	private SaldoProdutoDAOImpl saldoProdutoDAOImpl;
	
	@Resource
	private SaldoService saldoService;

	@OpenSessionInView
	public void verificaQuantidadeEmEstoque(MovimentoEstoque movimentoEstoque, LocationBalance locationBalance) {
		// A null balance is computed from the movement's location and date; a balance passed in is
		// used as given.
		if (locationBalance == null) {
    		locationBalance = saldoService.getSaldoLocal(movimentoEstoque, movimentoEstoque.getLocalizacaoEstoque(), movimentoEstoque.getDtMovimento());
		}
		Produto produto = movimentoEstoque.getProduto();
		// Reloads the product by code when its quantity collection is an uninitialized Hibernate
		// lazy collection, so the limits can be read.
		if (! Hibernate.isInitialized(produto.getProdutosQuantidades())) {
			produto = saldoProdutoDAOImpl.load(Produto.class, produto.getCdProduto());
		}
    	// Limits are taken per company only; when this company has no entry there is no check and
    	// no mail.
    	ProdutoQuantidade produtoQtde = produto.getProdutoQuantidade(movimentoEstoque.getEmpresa());
    	if(produtoQtde == null){
    		return;
    	}
    	if (produtoExcedeEstoque(produtoQtde, locationBalance)) {
        	// For a paired entry/exit movement, mail is sent only when the two sides belong to
        	// different companies; a movement with no pair sends mail whenever a limit is crossed.
        	MovimentoEstoqueReferenciado movimentoEstoqueReferenciado = saldoProdutoDAOImpl.getMovimentoReferenciado(movimentoEstoque);
        	if (movimentoEstoqueReferenciado != null) {
        		if (empresasDiferentes(movimentoEstoqueReferenciado)) {
        			envialEmail(locationBalance, produtoQtde, movimentoEstoque);
        		}
        	} else {
            	envialEmail(locationBalance, produtoQtde, movimentoEstoque);
        	}
        } 

	}

	private void envialEmail(LocationBalance locationBalance, ProdutoQuantidade produtoQtde, MovimentoEstoque movimentoEstoque) {
		// Exceptions from building or sending the mail are printed and not rethrown, so the
		// caller's stock processing goes on unaffected.
		try {
			enviaMailEstoqueMaximoMinimo(locationBalance, produtoQtde, movimentoEstoque);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean produtoExcedeEstoque(ProdutoQuantidade produtoQtde, LocationBalance locationBalance) {
		return excedeQtdeMaxima(produtoQtde, locationBalance) || excedeQtdeMinima(produtoQtde, locationBalance);
	}

	private boolean excedeQtdeMinima(ProdutoQuantidade produtoQtde, LocationBalance locationBalance) {
		// A minimum of 0 or less turns off the low check; for example, qtMinima 10 with a company
		// quantity of 9.5 triggers the alert, while 10 does not.
		return produtoQtde.getQtMinima() > 0 && locationBalance.getCompanyBalance().getQuantity() < produtoQtde.getQtMinima();
	}

	private boolean excedeQtdeMaxima(ProdutoQuantidade produtoQtde, LocationBalance locationBalance) {
		// A maximum of 0 or less means there is no upper limit; qtMaxima 100 flags 100.5 but not
		// 100.
		return produtoQtde.getQtMaxima() > 0.0 && locationBalance.getCompanyBalance().getQuantity() > produtoQtde.getQtMaxima();
	}

	private boolean empresasDiferentes(MovimentoEstoqueReferenciado movimentoEstoqueReferenciado) {
		return ! movimentoEstoqueReferenciado.getMovimentoEstoqueEntrada().getEmpresa().equals(movimentoEstoqueReferenciado.getMovimentoEstoqueSaida().getEmpresa());
	}

	private void enviaMailEstoqueMaximoMinimo(LocationBalance locationBalance, ProdutoQuantidade produtoQuantidade, MovimentoEstoque movimentoEstoque) throws Exception {
		String homePath = System.getProperty("user.home");
		String fileSeparator = System.getProperty("file.separator");
		// Makes sure an enviamail folder exists under the user's home directory; mkdir creates
		// only that final level.
		File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
		if (! file.exists()) {
			file.mkdir();
		}
		StringBuffer corpoTexto = new StringBuffer();
		// Unlike the purchase-order variant, the subject has no purchase-order prefix and the body
		// lists only the stock, minimum and maximum.
		String txTituloMail = getTranslation("ESTOQUE_DO_PRODUTO_FICOU") + " " + getTranslation("ABAIXO_DO_MINIMO") + " " + getTranslation("OU") + " " + getTranslation("ACIMA_DO_MAXIMO");
		corpoTexto.append(txTituloMail);
		corpoTexto.append("<br>");		
		corpoTexto.append(getTranslation("EMPRESA") + " : " + movimentoEstoque.getEmpresa().getNmFantasia() + "<br>");
		corpoTexto.append("<br>");
		corpoTexto.append(getTranslation("PRODUTO") + ": " + locationBalance.getMaterialCode() + " - " + locationBalance.getMaterialName());
		corpoTexto.append("<br>");
		corpoTexto.append(getTranslation("QTDE_ESTOQUE") + ": " + locationBalance.getCompanyBalance().getQuantity());
		corpoTexto.append("<br>");
		corpoTexto.append(getTranslation("QUANTIDADE_MINIMA") + ": " + produtoQuantidade.getQtMinima());
		corpoTexto.append("<br>");
		corpoTexto.append(getTranslation("QUANTIDADE_MAXIMA") + ": " + produtoQuantidade.getQtMaxima());
		corpoTexto.append("<br>");
		// The subject ends with the company's fantasy name and the current date in ddMMyyyy
		// format.
		eMail.enviaMail(movimentoEstoque.getEmpresa(), 
		          null, 
		          TipoMailEnum.A010_ESTOQUE_MAXIMO_MINIMO, 
		          corpoTexto.toString(), 
		          null, 
		          txTituloMail + " - " + movimentoEstoque.getEmpresa().getNmFantasia() + " - " + DateTimeFormat.forPattern("ddMMyyyy").print(new LocalDate()), 
		          null, 
		          new Boolean(true));
	}

   /**
    * Maps a message key to its text through DefaultMessages.
    */
   public String getTranslation(String key) {
        return DefaultMessages.get(key);  
   }   
}
