/*
 * Builds the extra product text for an outgoing invoice item from ParametroNFe and the item's
 * nature. The result is a quoted supplier product code looked up through FornecedorProdutoBO, the
 * item's trimmed text, or the tail of a long text item. It is null when none of these applies.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.DescItemNotaFiscal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.materiais.compras.bo.FornecedorProdutoBO;
import com.belrifen.system.XMLBusinessFactory;

import org.apache.commons.lang.StringUtils;

	public class InfAdProdutoBuilder {

		private final ParametroNFe parametroNFe;
		
		public InfAdProdutoBuilder(ParametroNFe parametroNFe) {
			this.parametroNFe = parametroNFe;
		}
		public String getTxInfAdProd(ItemNotaFiscal itemNotaFiscalSaida) {
			// The parameter check runs first, so with SIM the item's nature and text are ignored;
			// otherwise getItemNatureza must be non-null.
			if(SimNao.SIM.equals(this.parametroNFe.getEnviaCodProdutoCliente())) {
				return getCodProdutoFornecedor(itemNotaFiscalSaida);
			} else if(DescItemNotaFiscal.PRODUTO.equals(itemNotaFiscalSaida.getItemNatureza().getDescItemNotaFiscal())){
	    		return itemNotaFiscalSaida.getTxItemNotaFiscal() != null ? itemNotaFiscalSaida.getTxItemNotaFiscal().trim() : null;
			} else if(DescItemNotaFiscal.TEXTO_ITEM_NOTA.equals(itemNotaFiscalSaida.getItemNatureza().getDescItemNotaFiscal())){
				if(itemNotaFiscalSaida.getTxItemNotaFiscal() == null) {
					return null;
				} else if(itemNotaFiscalSaida.getTxItemNotaFiscal().length() > 120) {
					return getxProdMissingChars(itemNotaFiscalSaida.getTxItemNotaFiscal()).trim();
				}
			} 
			return null;
		}
		
		private String getxProdMissingChars(String text) {
            return text.substring(120, text.length());
        }
		
		private String getCodProdutoFornecedor(ItemNotaFiscal itemNotaFiscalSaida) {
			FornecedorProdutoBO fornecedorProdutoBO = getFornecedorProdutoBO();
			// The code is looked up by product and by the invoice's issuing person; an empty or
			// null result gives null, and a code A1 gives cProdCliente:"A1".
			String cdProdutoFornecedor = fornecedorProdutoBO.getCdProdutoFornecedor(itemNotaFiscalSaida.getProduto(), itemNotaFiscalSaida.getNotaFiscal().getPessoaEmitente());
			if(StringUtils.isNotEmpty(cdProdutoFornecedor)) {
				StringBuilder builder = new StringBuilder();
				builder.append("cProdCliente:").append("\"");
				builder.append(cdProdutoFornecedor).append("\"");
				return builder.toString().trim();
			}
			return null;
			
		}
		
		/**
		 * Protected so a subclass can supply a different FornecedorProdutoBO.
		 */
		protected FornecedorProdutoBO getFornecedorProdutoBO() {
	        return (FornecedorProdutoBO) XMLBusinessFactory.create("FornecedorProdutoBO");
	    }
	}
