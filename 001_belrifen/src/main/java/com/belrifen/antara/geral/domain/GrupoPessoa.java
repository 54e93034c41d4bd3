/*
 * Models a node in a tree of person groups. Each group can point to a parent (grupoPessoaOrigem),
 * hold a list of children, and carry a level number plus two structure codes: a dotted one
 * (cdEstruturaEditado) and an undotted one (cdEstrutura). The last dotted segment is the group's
 * own suffix. setGrupoPessoaOrigem rebuilds the level and both codes from the parent plus that
 * suffix, while setComplemento rebuilds only the codes. Both go through the ordinary setters, so
 * each derived change fires its own event before the final one. Identity is cdGrupoPessoa alone.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * Classe de objeto de dominio de grupo de pessoa.
 */
public class GrupoPessoa implements Serializable {

	@LookupFilter(maxLenght=4)
	private java.lang.Integer cdGrupoPessoa;

	@LookupProperty(maxLenght=100)
	private String nmGrupoPessoa;

	private java.lang.String dmAnaliticoSintetico;

	private java.lang.String dmSituacao;

	private java.lang.Integer nrNivel;

	private java.lang.String cdEstruturaEditado;

	private java.lang.String cdEstrutura;

	private GrupoPessoa grupoPessoaOrigem;

	/**
	 * Stored as given. No setter here sets each child's parent or keeps parent and child links in
	 * step.
	 */
	private List<GrupoPessoa> gruposPessoasFilhos;

	private String cdIntegracao;

	private java.util.Date dataStamp;

	private java.lang.String usuarioStamp;

	/**
	 * An optional add-on typed by the empty GrupoPessoaExtension interface. It plays no part in
	 * equals, hashCode or toString.
	 */
	private GrupoPessoaExtension extension;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getCdGrupoPessoa() {
		return cdGrupoPessoa;
	}

	public String getCdIntegracao() {
		return cdIntegracao;
	}

	public void setCdIntegracao(String cdIntegracao) {
		Object oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		this.changeSupport.firePropertyChange("cdIntegracao", oldValue,
				cdIntegracao);
	}

	public void setCdGrupoPessoa(java.lang.Integer cdGrupoPessoa) {
		java.lang.Integer oldValue = this.cdGrupoPessoa;
		this.cdGrupoPessoa = cdGrupoPessoa;
		this.changeSupport.firePropertyChange("cdGrupoPessoa", oldValue,
				cdGrupoPessoa);
	}

	public String getNmGrupoPessoa() {
		return nmGrupoPessoa;
	}

	public void setNmGrupoPessoa(java.lang.String nmGrupoPessoa) {
		java.lang.String oldValue = this.nmGrupoPessoa;
		this.nmGrupoPessoa = nmGrupoPessoa;
		this.changeSupport.firePropertyChange("nmGrupoPessoa", oldValue,
				nmGrupoPessoa);
	}

	public java.lang.String getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}

	public void setDmAnaliticoSintetico(java.lang.String dmAnaliticoSintetico) {
		java.lang.String oldValue = this.dmAnaliticoSintetico;
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
		this.changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue,
				dmAnaliticoSintetico);
	}

	public java.lang.String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(java.lang.String dmSituacao) {
		java.lang.String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue,
				dmSituacao);
	}

	public java.lang.Integer getNrNivel() {
		return nrNivel;
	}

	public void setNrNivel(java.lang.Integer nrNivel) {
		java.lang.Integer oldValue = this.nrNivel;
		this.nrNivel = nrNivel;
		this.changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
	}

	public java.lang.String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}

	public void setCdEstruturaEditado(java.lang.String cdEstruturaEditado) {
		java.lang.String oldValue = this.cdEstruturaEditado;
		this.cdEstruturaEditado = cdEstruturaEditado;
		this.changeSupport.firePropertyChange("cdEstruturaEditado", oldValue,
				cdEstruturaEditado);
	}

	public java.lang.String getCdEstrutura() {
		return cdEstrutura;
	}

	public void setCdEstrutura(java.lang.String cdEstrutura) {
		java.lang.String oldValue = this.cdEstrutura;
		this.cdEstrutura = cdEstrutura;
		this.changeSupport.firePropertyChange("cdEstrutura", oldValue,
				cdEstrutura);
	}

	public GrupoPessoa getGrupoPessoaOrigem() {
		return grupoPessoaOrigem;
	}

	public void setGrupoPessoaOrigem(GrupoPessoa grupoPessoaOrigem) {
		GrupoPessoa oldValue = this.grupoPessoaOrigem;

		// The suffix must be read before anything changes, because it comes from the current
		// dotted code and the branches below overwrite that code.
		String complemento = this.getComplementoToString();
		this.grupoPessoaOrigem = grupoPessoaOrigem;

		// Derivation runs only while at least one structure code is null. A group that already has
		// both codes keeps its level and codes even when it is given another parent.
		if (this.getCdEstrutura() == null
				|| this.getCdEstruturaEditado() == null) {
			if (this.grupoPessoaOrigem != null) {

				// Example: the parent has level 2, cdEstrutura "0102" and cdEstruturaEditado
				// "01.02", and the child has dotted code "05" and no cdEstrutura. The child
				// becomes level 3, with "010205" and "01.02.05".
				if (this.grupoPessoaOrigem.getNrNivel() != null) {
					this.setNrNivel(new Integer(this.grupoPessoaOrigem
							.getNrNivel() + 1));
				} else {
					// A parent without a level gives the child level 1, the same level a root
					// gets.
					this.setNrNivel(new Integer(1));
				}

				if (complemento != null) {
					this.setCdEstrutura(grupoPessoaOrigem.getCdEstrutura()
							+ complemento);
					this.setCdEstruturaEditado(grupoPessoaOrigem
							.getCdEstruturaEditado() + "." + complemento);
				} else {

					// Without a suffix, the child copies the parent's two codes unchanged.
					this.setCdEstrutura(grupoPessoaOrigem.getCdEstrutura());
					this.setCdEstruturaEditado(grupoPessoaOrigem
							.getCdEstruturaEditado());
				}

			} else {
				// With no parent, the group becomes a root at level 1. Its codes are just its
				// suffix, or null when it has none.
				this.setNrNivel(new Integer(1));
				if (complemento != null) {
					this.setCdEstrutura(complemento);
					this.setCdEstruturaEditado(complemento);
				} else {
					this.setCdEstrutura(null);
					this.setCdEstruturaEditado(null);
				}
			}
		}

		// Fired last, after the events for nrNivel and the two codes have already gone out.
		changeSupport.firePropertyChange("grupoPessoaOrigem", oldValue,
				grupoPessoaOrigem);
	}

	public List<GrupoPessoa> getGruposPessoasFilhos() {
		return gruposPessoasFilhos;
	}

	public void setGruposPessoasFilhos(List<GrupoPessoa> gruposPessoasFilhos) {
		Object oldValue = this.gruposPessoasFilhos;
		this.gruposPessoasFilhos = gruposPessoasFilhos;
		this.changeSupport.firePropertyChange("gruposPessoasFilhos", oldValue,
				gruposPessoasFilhos);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public String getComplementoToString() {

		// lastIndexOf returns -1 when there is no dot, so the substring then starts at 0 and
		// returns the whole code. "01.02.05" gives "05", and "07" gives "07".
		if (this.cdEstruturaEditado != null) {
			return this.cdEstruturaEditado.substring(this.cdEstruturaEditado
					.lastIndexOf(".") + 1, this.cdEstruturaEditado.length());
		}

		return null;
	}

	public java.lang.Integer getComplemento() {

		if (this.cdEstruturaEditado != null) {
			// Parses the same suffix as an Integer, which drops leading zeros ("05" becomes 5). A
			// suffix that is not a number throws NumberFormatException.
			return new Integer(this.cdEstruturaEditado.substring(
					this.cdEstruturaEditado.lastIndexOf(".") + 1,
					this.cdEstruturaEditado.length()));
		}

		return null;
	}

	public void setComplemento(java.lang.String complemento) {

		// The previous suffix is captured as text before the codes are rewritten.
		java.lang.String oldValue = this.getComplementoToString();
		// A null suffix makes the codes fall back to the parent's codes, or to null for a root.
		// This method never changes nrNivel.
		if (complemento == null) {
			if (this.grupoPessoaOrigem != null) {
				this.setCdEstruturaEditado(grupoPessoaOrigem
						.getCdEstruturaEditado());
				this.setCdEstrutura(grupoPessoaOrigem.getCdEstrutura());
			} else {
				this.setCdEstruturaEditado(null);
				this.setCdEstrutura(null);
			}
		} else {
			if (this.grupoPessoaOrigem != null) {
				// Appends the suffix to the parent's codes. A parent with "01.02" and "0102" plus
				// suffix "05" gives "01.02.05" and "010205".
				this.setCdEstruturaEditado(grupoPessoaOrigem
						.getCdEstruturaEditado() + "." + complemento);
				this.setCdEstrutura(grupoPessoaOrigem.getCdEstrutura()
						+ complemento);
			} else {
				this.setCdEstruturaEditado(complemento.toString());
				this.setCdEstrutura(complemento.toString());
			}
		}

		// The event carries the old suffix as a String and the new one as an Integer.
		// getComplemento parses only after both codes are set, so a non-numeric suffix throws here
		// once the codes have already changed.
		changeSupport.firePropertyChange("complemento", oldValue,
				this.getComplemento());
	}

	public String toFormattedString() {
		// Plain string concatenation, so null parts print as "null". Code 12 with name "Clientes"
		// gives "12 - Clientes".
		return this.getCdGrupoPessoa() + " - " + this.getNmGrupoPessoa();
	}

	@Override
	public int hashCode() {
		// Hashes by cdGrupoPessoa, the same key that equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.getCdGrupoPessoa());
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof GrupoPessoa)) {
			return false;
		}

		GrupoPessoa castedObj = (GrupoPessoa) o;

		// When either code is null, the objects are unequal unless they are the same reference.
		if (this.getCdGrupoPessoa() != null
				&& castedObj.getCdGrupoPessoa() != null) {
			return this.getCdGrupoPessoa().equals(
					castedObj.getCdGrupoPessoa());
		}

		return false;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Leaves out the parent, the children, cdIntegracao and extension, so printing one node
		// never walks the rest of the tree.
		buffer.append("[GrupoPessoa:");
		buffer.append(" cdGrupoPessoa: ");
		buffer.append(this.cdGrupoPessoa);
		buffer.append(" nmGrupoPessoa: ");
		buffer.append(this.nmGrupoPessoa);
		buffer.append(" dmAnaliticoSintetico: ");
		buffer.append(this.dmAnaliticoSintetico);
		buffer.append(" nrNivel: ");
		buffer.append(this.nrNivel);
		buffer.append(" cdEstruturaEditado: ");
		buffer.append(this.cdEstruturaEditado);
		buffer.append(" cdEstrutura: ");
		buffer.append(this.cdEstrutura);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public GrupoPessoaExtension getExtension() {
		return extension;
	}

	public void setExtension(GrupoPessoaExtension extension) {
		Object oldValue = this.extension;
		this.extension = extension;
		this.changeSupport.firePropertyChange("extension", oldValue, extension);
	}

}
