package com.ixvavel.au.bean;

public class VipBean$Vip
{

    /**
     * The VipBean argument is neither stored nor read; each instance keeps only month and price,
     * both as text.
     */
    public VipBean$Vip(VipBean vipBean)
    {
        super();
    }

    public String getMonth()
    {
        return month;
    }

    public String getPrice() {
        return price;
    }

    public void setMonth(String s)
    {
        month = s;
    }

    public void setPrice(String s)
    {
        price = s;
    }

    private String month;
    private String price;
}
