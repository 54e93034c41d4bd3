/*
 * Read-only view of an address: four address lines, contact, fax, phone, address type and export
 * name, plus the linked client Pessoa, exposed only through getters.
 */
package com.belrifen.antara.geral.domain;

public interface EnderecoExtrable {
	public String getNmAddress1();
	public String getNmAddress2();
	public String getNmAddress3();
	public String getNmAddress4();
	public String getNmContato();
	public String getTxFax();
	public String getTxTelefone();
	public String getDmTipoEndereco();
	public Pessoa getPessoaCliente();
	public String getNmExportacaoEndereco();

}
