package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Classe que representa o BO MedicaoPacoteBatch.
 */
public class MedicaoPacoteBatch
	implements Serializable
{

    /**
     * Construtor padrão para a classe MedicaoPacoteBatch.
     */
    public MedicaoPacoteBatch()
    {
    }

    /**
     * Attribute para controlar os observers para mudanças.
     */
    private PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);

    /**
     * Método para adicionar Observers aos setters da clase.
     * @param l Listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
    changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Método para remover Observers dos setters da clase.
     * @param l Listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l){
    changeSupport.removePropertyChangeListener(l);
    }
	private Long idMedicaoPacoteBatch;

	/**
	 * Null until the row is persisted. equals and hashCode rely only on this id.
	 */
	public Long getIdMedicaoPacoteBatch()
	{
		return this.idMedicaoPacoteBatch;
	}

	public void setIdMedicaoPacoteBatch(Long idMedicaoPacoteBatch)
	{
        // The old value is captured before assignment so listeners receive both values.
        // PropertyChangeSupport sends no event when old and new are equal and non-null.
        Object oldValue = this.idMedicaoPacoteBatch;
		this.idMedicaoPacoteBatch = idMedicaoPacoteBatch;
		changeSupport.firePropertyChange("idMedicaoPacoteBatch", oldValue, idMedicaoPacoteBatch);
	}
	private Batch batch;

	public Batch getBatch()
	{
		return this.batch;
	}

	public void setBatch(Batch batch)
	{
        Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}
	private MedicaoPacote medicaoPacote;

	public MedicaoPacote getMedicaoPacote()
	{
		return this.medicaoPacote;
	}

	public void setMedicaoPacote(MedicaoPacote medicaoPacote)
	{
        Object oldValue = this.medicaoPacote;
		this.medicaoPacote = medicaoPacote;
		changeSupport.firePropertyChange("medicaoPacote", oldValue, medicaoPacote);
	}
	private String usuarioStamp;

	public String getUsuarioStamp()
	{
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
        Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	private Date dataStamp;

	public Date getDataStamp()
	{
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
        Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
    /**
     * Sobrescreve o método equals com base na chave primária.
     * @param argument Objeto contra o qual é comparado.
     * @return TRUE, se Os objetos são iguais.
     */
    @Override
    public boolean equals(Object argument)
    {
        if (this == argument) {
            return true;
        }

        if (argument == null) {
            return false;
        }

        // instanceof also accepts subclasses, so a subclass instance with the same id compares
        // equal.
        if (!(argument instanceof MedicaoPacoteBatch)) {
            return false;
        }

        MedicaoPacoteBatch castedObj = (MedicaoPacoteBatch) argument;

        // 1 - Compara pelo atributo Id.
        if (this.getIdMedicaoPacoteBatch()!= null &&
          castedObj.getIdMedicaoPacoteBatch()!= null) {
            return this.getIdMedicaoPacoteBatch().equals(
                castedObj.getIdMedicaoPacoteBatch());
        } else {
            return false;
        }


    }

    /**
     * Sobrescreve o método hashCode caluculando o hashcode apenas utilizando as chaves de negócio.
     * @return hashcode.
     */
    @Override
    public int hashCode()
    {
        // The hash depends on the class name and the id only, matching equals. Setting the id
        // while the object is inside a HashSet or HashMap key strands it in the wrong bucket.
        return BeanUtils.calculateHashcode(this.getClass().getName(),
            idMedicaoPacoteBatch);
    }

    /**
     * Sobrescreve o método toString.
     * @return String contendo os valores das propriedades do objeto.
     */
    @Override
    public String toString()
    {
        // batch and medicaoPacote are left out of the text, so printing this object never walks
        // into the related objects.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[MedicaoPacoteBatch: ");

        // Labels have no separator before them, so values run into the next label, as in
        // "idMedicaoPacoteBatch: 5usuarioStamp: ...".
        buffer.append("idMedicaoPacoteBatch: ");
        buffer.append(this.idMedicaoPacoteBatch);
        buffer.append("usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
