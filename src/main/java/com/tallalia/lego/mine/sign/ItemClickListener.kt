/*
 * Routes child-view clicks from the task lists on the sign-in screen to navigation actions,
 * choosing first by the kind given at construction and then by the tapped row position.
 * TaskActivity passes kind 0 for its other-task list and kind 1 for its main-task list. Only
 * clicks on the view with id doBt do anything. The owner must be a TaskActivity, or the cast
 * throws at click time.
 */
package com.tallalia.lego.mine.sign

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.tallalia.lego.R
import com.tallalia.lego.home.TopupActivity
import com.tallalia.lego.mine.InviteActivity
import app.navigation.openRewardPage

class ItemClickListener(private val kind:Int,private val owner:Any):OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when(kind){
            0->{
                when(view.id){
                        R.id.doBt->{
                            // Positions map to fixed destinations: row 0 opens top-up, row 1 opens
                            // invite, and row 2 opens the reward page. Any other row does nothing.
                            when(position){
                                0->{(owner as TaskActivity).startActivity(Intent(owner, TopupActivity::class.java))

                                }
                                1->{
                                    (owner as TaskActivity).startActivity(Intent(owner, InviteActivity::class.java))
                                }
                                2->{
                                    openRewardPage(owner as TaskActivity)
                                }

                            }

                        }
                }
            } 1->{
                when(view.id){
                    R.id.doBt->{
                        // In the main list only the first row goes somewhere (invite). Every other
                        // row closes the owning activity.
                        if(position==0){
                            (owner as TaskActivity).startActivity(Intent(owner, InviteActivity::class.java))
                        }else{
                            (owner as TaskActivity).finish()
                        }

                    }
                }
            }
        }
    }

}
