package app.ad.listener;

public class BaseAdTask {
	public void setStatus(int status){
		throw null;
	}
}
