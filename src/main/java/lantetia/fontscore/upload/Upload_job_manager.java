/*
 * Runs queued upload jobs one at a time in the order added; each job calls next when it ends, and
 * next stops after the last job.
 */
package lantetia.fontscore.upload;

import java.util.ArrayList;

public class Upload_job_manager {
	//index of the current job
	int position =0; 
	int cnt = 0;
	ArrayList<Upload_job> jobs =new ArrayList<Upload_job>();
	public void add(Upload_job j){
		jobs.add(j);
		
	}
	
	public void start(){
		cnt = jobs.size();
		Upload_job j = jobs.get(0);
		j.start();
	}
	
	public void next(){
		position+=1;
		if(position == cnt)
			return;
		Upload_job j = jobs.get(position);
		j.start();
	}
	

}
