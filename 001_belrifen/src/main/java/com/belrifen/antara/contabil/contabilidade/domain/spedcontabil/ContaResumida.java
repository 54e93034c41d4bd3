package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * Record I015 naming the summarized account chosen from the SPED parameters.
 */
public class ContaResumida implements Registro{
	
	private String cdContaResumida;

	/**
	 * Define a conta resumida conforme o tipo informado:
	 * se clienteFornecedor for null, usa a conta resumida padrão;
	 * se for {@link ClienteFornecedor#CLIENTE}, usa a conta resumida de clientes;
	 * senão, usa a conta resumida de fornecedores.
	 */
	public ContaResumida(ParametroSped parametroSped, ClienteFornecedor clienteFornecedor) {
		if(clienteFornecedor == null ){
			this.cdContaResumida = parametroSped.getCdContaResumida();
		}else{
			// Any non-null value other than CLIENTE falls back to the supplier account.
			this.cdContaResumida = (ClienteFornecedor.CLIENTE.equals(clienteFornecedor)?
										parametroSped.getCdContaResumidaCliente()
										:parametroSped.getCdContaResumidaFornecedor());
		}
	}

	@Override
	public String toString(){
		//|I015|CONTA_RES|
		LineWriter writer = SpedHelper.createWriter(); 
		writer.appendColumn(getIdentificador()).appendColumn(this.cdContaResumida);
		return writer.toString();
	}
	
	@Override
	public String getIdentificador(){
		return "I015";
	}

}
